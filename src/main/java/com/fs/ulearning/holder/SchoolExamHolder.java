/*
 * Holds the views of one school exam row: text fields for its title, name, state, requirement,
 * address, time, price and type, plus a selection checkbox, each looked up once from the inflated
 * item view.
 */
package com.fs.ulearning.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fs.ulearning.R;

import me.tx.app.ui.widget.EmptyHolder;

public class SchoolExamHolder extends EmptyHolder {
    public TextView title ,name,state,need,address,time,price,type;
    public CheckBox checkbox;

    public SchoolExamHolder(View itemView) {
        super(itemView);
        title=itemView.findViewById(R.id.title);
        name=itemView.findViewById(R.id.name);
        state=itemView.findViewById(R.id.state);
        checkbox=itemView.findViewById(R.id.checkbox);
        type=itemView.findViewById(R.id.type);
        address=itemView.findViewById(R.id.address);
        time=itemView.findViewById(R.id.time);
        price=itemView.findViewById(R.id.price);
        need=itemView.findViewById(R.id.need);
    }
}
