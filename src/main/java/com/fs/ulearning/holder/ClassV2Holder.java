/*
 * Holds the views of one course card: a title, a percent text, and three layouts named to_study,
 * to_work and to_practice, found once so that each rebind of the recycled row reuses them.
 */
package com.fs.ulearning.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fs.ulearning.R;

import me.tx.app.ui.widget.EmptyHolder;

/**
 * @Description 课程列表
 */
public class ClassV2Holder extends EmptyHolder {

    public TextView title;
    public LinearLayout to_study;
    public LinearLayout to_work;
    public LinearLayout to_practice;
    public TextView percent;

    /**
     * A null field means the row layout has no view with that id.
     */
    public ClassV2Holder(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.title);
        to_study = itemView.findViewById(R.id.to_study);
        to_work = itemView.findViewById(R.id.to_work);
        to_practice = itemView.findViewById(R.id.to_practice);
        percent = itemView.findViewById(R.id.percent);
    }
}
