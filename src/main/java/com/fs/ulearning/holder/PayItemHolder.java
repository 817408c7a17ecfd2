/*
 * Holds six text views of one enrolment payment row: title, exam name, exam mode, time, place and
 * amount, each found once from the row view.
 */
package com.fs.ulearning.holder;

import android.view.View;
import android.widget.TextView;

import com.fs.ulearning.R;

import me.tx.app.ui.widget.EmptyHolder;

/**
 * @Description 报名支付
 */

public class PayItemHolder extends EmptyHolder {

    public TextView title;//标题
    public TextView name;//考试名称
    public TextView type;//考试方式
    public TextView time;//考试时间
    public TextView address;//考试地点
    public TextView money;//金额

    /**
     * Unlike MyExamHolder, the exam mode here is plain text, not a check box.
     */
    public PayItemHolder(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.title);
        name = itemView.findViewById(R.id.name);
        type = itemView.findViewById(R.id.type);
        time = itemView.findViewById(R.id.time);
        address = itemView.findViewById(R.id.address);
        money = itemView.findViewById(R.id.money);
    }
}
