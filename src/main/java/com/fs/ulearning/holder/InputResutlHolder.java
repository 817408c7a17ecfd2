/*
 * Holds the views of one fill-in-the-blank result row: a TextView under the same input id as
 * InputHolder's EditText, plus an add_img image.
 */
package com.fs.ulearning.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fs.ulearning.R;

import me.tx.app.ui.widget.EmptyHolder;

/**
 * @Description 填空结果
 */
public class InputResutlHolder extends EmptyHolder {

    public TextView input;
    public ImageView add_img;

    public InputResutlHolder(View itemView) {
        super(itemView);
        input = itemView.findViewById(R.id.input);
        add_img = itemView.findViewById(R.id.add_img);
    }
}
