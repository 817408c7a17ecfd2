/*
 * Holds a multiple-choice option row: the checkbox shows the label and checked state, and an image
 * view shows an option picture.
 */
package com.fs.ulearning.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.fs.ulearning.R;

import me.tx.app.ui.widget.EmptyHolder;

public class SelectHolder extends EmptyHolder {
    public CheckBox checkBox;
    public ImageView img;

    public SelectHolder(View itemView) {
        super(itemView);
        checkBox = itemView.findViewById(R.id.checkbox);
        img = itemView.findViewById(R.id.img);
    }
}
