/*
 * Holds the title, major and name text views of one row in a national professional-title exam
 * list, each looked up once from the row view.
 */
package com.fs.ulearning.holder;

import android.view.View;
import android.widget.TextView;

import com.fs.ulearning.R;

import me.tx.app.ui.widget.EmptyHolder;

/**
 * @Description 全国职称考试
 */
public class CountryExamHolder extends EmptyHolder {

    public TextView title;
    public TextView major;
    public TextView name;

    public CountryExamHolder(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.title);
        major = itemView.findViewById(R.id.major);
        name = itemView.findViewById(R.id.name);
    }
}
