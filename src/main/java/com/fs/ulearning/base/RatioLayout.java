/*
 * Frame layout that sets its own exact size from the width alone. onMeasure takes the width the
 * parent offers, divides it by ratio, and measures the children against both exact values,
 * ignoring the height it was asked for.
 */
package com.fs.ulearning.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * FrameLayout whose height follows its width: height = width / ratio.
 */
public class RatioLayout extends FrameLayout {
    float ratio = 1.66f;

    public RatioLayout(Context context) {
        super(context);
    }

    public RatioLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RatioLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * ratio is width / height; a new value re-measures the layout.
     */
    public void setPicRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // With the default 1.66, a 500px width gives (int)(500 / 1.66) = 301px; the cast
        // truncates. A width of 0 gives a height of 0.
        int height = (int) (width / ratio);
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
