/*
 * Holds the views of one group-member row that has two member slots, each a layout with name, job
 * and phone texts, suffixed 1 and 2.
 */
package com.fs.ulearning.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fs.ulearning.R;

import me.tx.app.ui.widget.EmptyHolder;

/**
 * @Description 小组成员
 */

public class MemberHolder extends EmptyHolder {

    public LinearLayout user1;
    public TextView name1;
    public TextView job1;
    public TextView phone1;
    /**
     * The second slot mirrors the first field for field, under ids ending in 2.
     */
    public LinearLayout user2;
    public TextView name2;
    public TextView job2;
    public TextView phone2;

    public MemberHolder(View itemView) {
        super(itemView);
        user1 = itemView.findViewById(R.id.user1);
        name1 = itemView.findViewById(R.id.name1);
        job1 = itemView.findViewById(R.id.job1);
        phone1 = itemView.findViewById(R.id.phone1);
        user2 = itemView.findViewById(R.id.user2);
        name2 = itemView.findViewById(R.id.name2);
        job2 = itemView.findViewById(R.id.job2);
        phone2 = itemView.findViewById(R.id.phone2);
    }
}
