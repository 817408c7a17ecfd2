/*
 * A RecyclerView that ignores its parent's height limit and has nested scrolling off, so the
 * enclosing scroll view does the scrolling.
 */
package me.tx.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView for use inside scrolling rows: measures its full content height and does not
 * take part in nested scrolling.
 */
public class NoScrollRecycler extends RecyclerView {
    public NoScrollRecycler(Context context) {
        super(context);
        setNestedScrollingEnabled(false);
    }

    public NoScrollRecycler(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(false);
    }

    public NoScrollRecycler(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setNestedScrollingEnabled(false);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // A MeasureSpec keeps the size in 30 bits, so Integer.MAX_VALUE is shifted right by 2 to
        // fit; AT_MOST with that size lets the list take its full content height.
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
