/*
 * Holds the time and content texts of one homework notice row, plus a topline layout, looked up
 * once from the row view.
 */
package com.fs.ulearning.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fs.ulearning.R;

import me.tx.app.ui.widget.EmptyHolder;

/**
 * @Description 作业通知
 */

public class PracticeNotHolder extends EmptyHolder {

    public TextView time;//时间
    public TextView content;//内容
    /**
     * Uses the same topline id as ClassChapterFragmentHolder.
     */
    public LinearLayout topline;

    public PracticeNotHolder(View itemView) {
        super(itemView);
        time = itemView.findViewById(R.id.time);
        content = itemView.findViewById(R.id.content);
        topline = itemView.findViewById(R.id.topline);
    }
}
