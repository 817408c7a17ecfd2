// Stand-in for CircleProgress's DonutProgress (com.github.lzyzsd:circleprogress 1.2.x, which has
// setProgress(float)): a grey ring, a coloured arc for the progress and the percentage in the middle.
package com.github.lzyzsd.circleprogress;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class DonutProgress extends View {

    // the library's layout attribute donut_max (declared in the app's res/values/attrs.xml)
    private int max = 100;
    private float progress = 0;
    private final Paint unfinishedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint finishedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public DonutProgress(Context context) {
        this(context, null);
    }

    public DonutProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DonutProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int maxAttr = context.getResources().getIdentifier("donut_max", "attr", context.getPackageName());
        // Only donut_max is read; the library's other layout attributes, such as donut_progress
        // and donut_finished_color, are ignored here.
        if (attrs != null && maxAttr != 0) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{maxAttr});
            max = a.getInt(0, max);
            a.recycle();
        }
        // The library's default colours.
        unfinishedPaint.setStyle(Paint.Style.STROKE);
        unfinishedPaint.setColor(Color.rgb(204, 204, 204));
        finishedPaint.setStyle(Paint.Style.STROKE);
        finishedPaint.setColor(Color.rgb(66, 145, 241));
        textPaint.setColor(Color.rgb(66, 145, 241));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Progress out of max (100 unless the layout sets donut_max); values outside 0..max are clamped.
     */
    public void setProgress(float progress) {
        this.progress = Math.max(0, Math.min(max, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        // The ring is a tenth of the smaller side wide, whereas the library's default stroke is a
        // fixed width in dp.
        float stroke = size / 10;
        unfinishedPaint.setStrokeWidth(stroke);
        finishedPaint.setStrokeWidth(stroke);
        float left = (getWidth() - size) / 2 + stroke / 2;
        float top = (getHeight() - size) / 2 + stroke / 2;
        oval.set(left, top, left + size - stroke, top + size - stroke);
        canvas.drawArc(oval, 0, 360, false, unfinishedPaint);
        canvas.drawArc(oval, -90, 360 * progress / max, false, finishedPaint);

        textPaint.setTextSize(size / 4);
        float baseline = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText((int) (progress * 100 / max) + "%", getWidth() / 2f, baseline, textPaint);
    }
}
