/*
 * Looks up the title and info text views of one wrong-practice row once by id, and binds nothing
 * itself.
 */
package com.fs.ulearning.holder;

import android.view.View;
import android.widget.TextView;

import com.fs.ulearning.R;

import me.tx.app.ui.widget.EmptyHolder;

public class WrongPracticeHolder extends EmptyHolder {
    public TextView title;
    public TextView info;
    public WrongPracticeHolder(View itemView) {
        super(itemView);
        title=itemView.findViewById(R.id.title);
        info=itemView.findViewById(R.id.info);
    }
}
