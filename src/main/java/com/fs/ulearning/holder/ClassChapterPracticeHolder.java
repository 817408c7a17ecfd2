package com.fs.ulearning.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fs.ulearning.R;
import com.github.lzyzsd.circleprogress.DonutProgress;

/**
 * Uses the same bg, learn_progress, name, time, state and go ids as ClassChapterLessonHolder.
 */
public class ClassChapterPracticeHolder extends RecyclerView.ViewHolder {
    public LinearLayout bg;
    public DonutProgress learn_progress;
    public TextView name;
    public TextView time;
    public TextView state;
    public TextView score;
    public TextView go;

    public ClassChapterPracticeHolder(View itemView) {
        super(itemView);
        bg = (LinearLayout) itemView.findViewById(R.id.bg);
        // learn_progress must be a DonutProgress; any other view under this id throws
        // ClassCastException on construction.
        learn_progress = (DonutProgress) itemView.findViewById(R.id.learn_progress);
        name = (TextView) itemView.findViewById(R.id.name);
        time = (TextView) itemView.findViewById(R.id.time);
        state = (TextView) itemView.findViewById(R.id.state);
        score = (TextView) itemView.findViewById(R.id.score);
        go = (TextView) itemView.findViewById(R.id.go);
    }
}
