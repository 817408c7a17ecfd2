/*
 * Holds the views of one row in the user's exam list: title, exam-mode check box, type text,
 * address, time, a tag image, time_run and state texts, clock and time layouts, and an attendance
 * button.
 */
package com.fs.ulearning.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fs.ulearning.R;

import me.tx.app.ui.widget.EmptyHolder;

/**
 * @Description 我的考试
 */

public class MyExamHolder extends EmptyHolder {

    public TextView title;//标题
    /**
     * The exam mode is shown through a CheckBox, while type is a separate TextView.
     */
    public CheckBox checkbox;//考试方式
    public TextView type;
    public TextView address;//地址
    public TextView time;//考试时间
    public ImageView tag;//标签
    public TextView time_run;
    public TextView state;
    public LinearLayout clock_layout;
    public RelativeLayout time_layout;
    public TextView button;//考勤按钮

    /**
     * Each field's declared type must match the widget in the layout, or the assignment throws a
     * ClassCastException when the row is constructed.
     */
    public MyExamHolder(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.title);
        checkbox = itemView.findViewById(R.id.checkbox);
        type = itemView.findViewById(R.id.type);
        address = itemView.findViewById(R.id.address);
        time = itemView.findViewById(R.id.time);
        tag = itemView.findViewById(R.id.tag);
        time_run = itemView.findViewById(R.id.time_run);
        state = itemView.findViewById(R.id.state);
        clock_layout = itemView.findViewById(R.id.clock_layout);
        time_layout = itemView.findViewById(R.id.time_layout);
        button = itemView.findViewById(R.id.button);

    }
}
