/*
 * Holds the number, name and score text views of one row in a homework score list, found once in
 * the constructor and reused on every rebind.
 */
package com.fs.ulearning.holder;

import android.view.View;
import android.widget.TextView;

import com.fs.ulearning.R;

import me.tx.app.ui.widget.EmptyHolder;

/**
 * @Description 我的作业成绩
 */
public class HolderMyClassScore extends EmptyHolder {

    public TextView number;
    public TextView name;
    public TextView score;

    public HolderMyClassScore(View itemView) {
        super(itemView);
        number = itemView.findViewById(R.id.number);
        name = itemView.findViewById(R.id.name);
        score = itemView.findViewById(R.id.score);
    }
}
