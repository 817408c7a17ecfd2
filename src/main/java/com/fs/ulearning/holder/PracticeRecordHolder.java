/*
 * Holds the views of one homework record row: a time text and a time_layout, a ProgressBar with a
 * matching progress text, a title and a next text.
 */
package com.fs.ulearning.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fs.ulearning.R;

import me.tx.app.ui.widget.EmptyHolder;

/**
 * @Description 作业记录
 */

public class PracticeRecordHolder extends EmptyHolder {

    public TextView time;
    public LinearLayout time_layout;
    /**
     * The ProgressBar and the progress TextView are distinct views, so binding code sets each one
     * separately.
     */
    public ProgressBar progress_bar;
    public TextView progress;
    public TextView title;
    public TextView next;

    public PracticeRecordHolder(View itemView) {
        super(itemView);
        time = itemView.findViewById(R.id.time);
        time_layout = itemView.findViewById(R.id.time_layout);
        progress_bar = itemView.findViewById(R.id.progress_bar);
        progress = itemView.findViewById(R.id.progress);
        title = itemView.findViewById(R.id.title);
        next = itemView.findViewById(R.id.next);
    }
}
