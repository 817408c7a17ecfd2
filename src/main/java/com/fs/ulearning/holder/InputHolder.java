/*
 * Holds an editable input field and an add_img image for one input row, looked up once from the
 * row view.
 */
package com.fs.ulearning.holder;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.fs.ulearning.R;

import me.tx.app.ui.widget.EmptyHolder;

/**
 * @Description 输入框
 */
public class InputHolder extends EmptyHolder {

    /**
     * An EditText here, where InputResutlHolder has a read-only TextView.
     */
    public EditText input;
    public ImageView add_img;

    public InputHolder(View itemView) {
        super(itemView);
        input = itemView.findViewById(R.id.input);
        add_img = itemView.findViewById(R.id.add_img);
    }
}
