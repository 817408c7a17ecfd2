/*
 * Holds a single-choice option row: a UserCheckBox for the label and checked state, and an image
 * view for the option picture, as bound by the single-choice question adapter.
 */
package com.fs.ulearning.holder;

import android.view.View;
import android.widget.ImageView;

import com.fs.ulearning.R;
import com.fs.ulearning.weidget.UserCheckBox;

import me.tx.app.ui.widget.EmptyHolder;

public class SelectSingleHolder extends EmptyHolder {
    public UserCheckBox checkBox;
    public ImageView img;

    public SelectSingleHolder(View itemView) {
        super(itemView);
        checkBox = itemView.findViewById(R.id.checkbox);
        img = itemView.findViewById(R.id.img);

    }

}
