/*
 * Holds the views of one practice row in a chapter list; it shares the bg, learn_progress, name,
 * time, state and go ids with ClassChapterLessonHolder and adds a score text in place of the
 * practice views.
 */
package com.fs.ulearning.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fs.ulearning.R;
import com.github.lzyzsd.circleprogress.DonutProgress;

public class ClassChapterPracticeHolder extends RecyclerView.ViewHolder {
    public LinearLayout bg;
    public DonutProgress learn_progress;
    public TextView name;
    public TextView time;
    public TextView state;
    public TextView score;
    public TextView go;

    /**
     * Extends RecyclerView.ViewHolder directly; each field is resolved once here.
     */
    public ClassChapterPracticeHolder(View itemView) {
        super(itemView);
        bg = itemView.findViewById(R.id.bg);
        learn_progress = itemView.findViewById(R.id.learn_progress);
        name = itemView.findViewById(R.id.name);
        time = itemView.findViewById(R.id.time);
        state = itemView.findViewById(R.id.state);
        score = itemView.findViewById(R.id.score);
        go = itemView.findViewById(R.id.go);
    }
}
