/*
 * Looks up the views of one teacher row once by id: a round head image, name, phone and class name
 * texts, and a LinearLayout with the id angry. The holder itself sets no text, image or listener.
 */
package com.fs.ulearning.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fs.ulearning.R;

import me.tx.app.ui.widget.EmptyHolder;
import me.tx.app.ui.widget.banner.CircleImageView;

public class TeacherHolder extends EmptyHolder {
    public CircleImageView head;
    public TextView name;
    public TextView phone;
    public TextView classname;
    public LinearLayout angry;
    public TeacherHolder(View itemView) {
        super(itemView);
        head=itemView.findViewById(R.id.head);
        name=itemView.findViewById(R.id.name);
        phone=itemView.findViewById(R.id.phone);
        classname=itemView.findViewById(R.id.classname);
        angry=itemView.findViewById(R.id.angry);
    }
}
