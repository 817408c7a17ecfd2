/*
 * Plain ViewHolder used as the upper bound of the list helpers' holder type.
 */
package me.tx.app.ui.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base holder of the library's lists.
 */
public class EmptyHolder extends RecyclerView.ViewHolder {
    public EmptyHolder(View itemView) {
        super(itemView);
    }
}
