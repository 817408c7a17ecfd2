/*
 * Holds the views of one note row: content and time texts, an open check box, a delete image and a
 * bottom RelativeLayout.
 */
package com.fs.ulearning.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fs.ulearning.R;

import me.tx.app.ui.widget.EmptyHolder;

/**
 * @Description 笔记
 */

public class NoteHolder extends EmptyHolder {

    public TextView content;
    public TextView time;
    /**
     * open is a CheckBox, so it carries a checked state rather than plain text.
     */
    public CheckBox open;
    public ImageView delete;
    public RelativeLayout bottom;
    public NoteHolder(View itemView) {
        super(itemView);
        content = itemView.findViewById(R.id.content);
        time = itemView.findViewById(R.id.time);
        open = itemView.findViewById(R.id.open);
        delete = itemView.findViewById(R.id.delete);
        bottom = itemView.findViewById(R.id.bottom);
    }
}
