/*
 * Renders the image view's normal output into an offscreen layer, then clears every pixel outside
 * the largest circle centred in the view. The drawable therefore shows centre-cropped inside a
 * circle with transparent corners. Every constructor calls setUp, which fixes the scale type and
 * makes clearPaint erase, and onDraw rebuilds the shared path on each frame.
 */
package me.tx.app.ui.widget.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Draws its drawable (a bitmap or a plain colour) centre-cropped and cut to a circle.
 */
public class CircleImageView extends ImageView {
    /**
     * Reused across frames and reset before each use in onDraw.
     */
    final Path path = new Path();
    final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleImageView(Context context) {
        super(context);
        setUp();
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUp();
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setUp();
    }

    void setUp() {
        setScaleType(ScaleType.CENTER_CROP);
        // CLEAR makes every pixel the paint covers fully transparent, whatever the paint's colour.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0) {
            return;
        }
        // draw normally into a layer, then clear everything outside the circle
        int save = canvas.saveLayer(0, 0, w, h, null);
        super.onDraw(canvas);
        path.reset();
        // The radius is half the shorter side: a 200x120 view gets a circle of radius 60 centred
        // at (100, 60).
        path.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        // Inverse fill makes drawPath cover everything outside the circle instead of inside it.
        path.setFillType(Path.FillType.INVERSE_WINDING);
        canvas.drawPath(path, clearPaint);
        // Restoring composites the masked layer back onto the real canvas.
        canvas.restoreToCount(save);
    }
}
