/*
 * Keeps references to one answer-card row's type label and its grid, both looked up by id once
 * when the holder is created.
 */
package com.fs.ulearning.holder;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.fs.ulearning.R;

import me.tx.app.ui.widget.EmptyHolder;

public class AnswerCardHodler extends EmptyHolder {

    public TextView type;
    public GridView grid;


    public AnswerCardHodler(View itemView) {
        super(itemView);

        type = itemView.findViewById(R.id.type);
        grid = itemView.findViewById(R.id.grid);
    }
}
