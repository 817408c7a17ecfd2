/*
 * Looks up the views of one study record row once by id: a time text and a separate layout named
 * time_layout, plus major, name and progress texts. Binding is left to the adapter.
 */
package com.fs.ulearning.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fs.ulearning.R;

import me.tx.app.ui.widget.EmptyHolder;

public class StudyRecordHolder extends EmptyHolder {
    public TextView time;
    public TextView major;
    public TextView name;
    public TextView progress;
    public LinearLayout time_layout;
    public StudyRecordHolder(View itemView) {
        super(itemView);

        time=itemView.findViewById(R.id.time);
        time_layout=itemView.findViewById(R.id.time_layout);
        major=itemView.findViewById(R.id.major);
        name=itemView.findViewById(R.id.name);
        progress=itemView.findViewById(R.id.progress);
    }
}
