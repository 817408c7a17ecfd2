/*
 * Holds the views of one row in a by-question-type practice record list, found once from the row
 * view so that each rebind reuses them.
 */
package com.fs.ulearning.holder;

import android.view.View;
import android.widget.TextView;

import com.fs.ulearning.R;

import me.tx.app.ui.widget.EmptyHolder;

/**
 * @Description 按题型刷题记录
 */
public class ByTypeHolder extends EmptyHolder {

    public TextView type_name;
    public TextView do_percent;
    public TextView right_percent;
    public TextView beat_percent;

    /**
     * Uses the same four ids as ByRandomHolder, minus its check box.
     */
    public ByTypeHolder(View itemView) {
        super(itemView);
        type_name = itemView.findViewById(R.id.type_name);
        do_percent = itemView.findViewById(R.id.do_percent);
        right_percent = itemView.findViewById(R.id.right_percent);
        beat_percent = itemView.findViewById(R.id.beat_percent);
    }
}
