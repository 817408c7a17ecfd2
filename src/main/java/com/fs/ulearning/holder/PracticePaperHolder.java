/*
 * Holds the title and state texts of one chapter exercise row, extending RecyclerView.ViewHolder
 * directly rather than EmptyHolder.
 */
package com.fs.ulearning.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fs.ulearning.R;

/**
 * @Description 章节练习
 */
public class PracticePaperHolder extends RecyclerView.ViewHolder {


    public TextView title;
    public TextView state;

    /**
     * Both fields are found once per inflated row.
     */
    public PracticePaperHolder(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.title);
        state = itemView.findViewById(R.id.state);
    }
}
