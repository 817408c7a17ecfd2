/*
 * Lets the superclass measure as usual, then replaces only the height with the measured width
 * divided by ratio, so the parent's height constraint is not applied.
 */
package me.tx.app.ui.widget.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Keeps width:height at a fixed ratio (1 by default): the height follows the measured width.
 */
public class RatioImageView extends ImageView {
    /**
     * Width over height: 1 gives a square, and 2 would give a 300-wide view a height of 150.
     */
    float ratio = 1f;

    public RatioImageView(Context context) {
        super(context);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        // The cast truncates, so width 301 with ratio 2 gives height 150.
        setMeasuredDimension(width, (int) (width / ratio));
    }
}
