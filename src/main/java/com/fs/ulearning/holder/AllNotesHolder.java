/*
 * Holds the views of one note row: the content, time and name text views and the round head image,
 * each looked up by id once when the holder is created.
 */
package com.fs.ulearning.holder;

import android.view.View;
import android.widget.TextView;

import com.fs.ulearning.R;

import me.tx.app.ui.widget.EmptyHolder;
import me.tx.app.ui.widget.banner.CircleImageView;

public class AllNotesHolder extends EmptyHolder {


    public TextView content;
    //时间
    public TextView time;
    //名字
    public TextView name;

    public CircleImageView head;

    public AllNotesHolder(View itemView) {
        super(itemView);


        content = itemView.findViewById(R.id.content);
        time = itemView.findViewById(R.id.time);
        name = itemView.findViewById(R.id.name);
        head = itemView.findViewById(R.id.head);
    }
}
