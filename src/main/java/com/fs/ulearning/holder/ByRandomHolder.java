/*
 * Holds the views of one row in a random-practice record list: a type name, three percentage texts
 * and a check box, looked up once so that binding code need not search the row again.
 */
package com.fs.ulearning.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fs.ulearning.R;

import me.tx.app.ui.widget.EmptyHolder;

/**
 * @Description 按随机刷题记录
 */
public class ByRandomHolder extends EmptyHolder {

    public TextView type_name;
    public TextView do_percent;
    public TextView right_percent;
    public TextView beat_percent;
    /**
     * This check box is the only field here that ByTypeHolder lacks.
     */
    public CheckBox check;

    public ByRandomHolder(View itemView) {
        super(itemView);
        type_name = itemView.findViewById(R.id.type_name);
        do_percent = itemView.findViewById(R.id.do_percent);
        right_percent = itemView.findViewById(R.id.right_percent);
        beat_percent = itemView.findViewById(R.id.beat_percent);
        check = itemView.findViewById(R.id.check);
    }
}
