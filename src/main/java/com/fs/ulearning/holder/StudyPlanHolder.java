/*
 * Looks up the four text views of one study plan row once by id: title, total, need and score. It
 * sets no content itself, so an adapter can fill them without repeated lookups.
 */
package com.fs.ulearning.holder;

import android.view.View;
import android.widget.TextView;

import com.fs.ulearning.R;

import me.tx.app.ui.widget.EmptyHolder;

public class StudyPlanHolder extends EmptyHolder {
    public TextView title;
    public TextView total;
    public TextView need;
    public TextView score;
    public StudyPlanHolder(View itemView) {
        super(itemView);
        title=itemView.findViewById(R.id.title);
        total=itemView.findViewById(R.id.total);
        need=itemView.findViewById(R.id.need);
        score=itemView.findViewById(R.id.score);
    }
}
