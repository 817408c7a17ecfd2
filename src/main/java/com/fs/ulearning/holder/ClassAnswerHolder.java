/*
 * Holds the views of one question-and-answer row: the question text, the reply text and the layout
 * that wraps the reply.
 */
package com.fs.ulearning.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fs.ulearning.R;

import me.tx.app.ui.widget.EmptyHolder;

/**
 * @Description 问答
 */
public class ClassAnswerHolder extends EmptyHolder {

    public TextView ask;//问题
    public TextView answer;//回复内容
    public LinearLayout answer_layout;

    /**
     * Each findViewById returns null if its id is absent from itemView's tree.
     */
    public ClassAnswerHolder(View itemView) {
        super(itemView);
        ask = itemView.findViewById(R.id.ask);
        answer = itemView.findViewById(R.id.answer);
        answer_layout = itemView.findViewById(R.id.answer_layout);
    }
}
