/*
 * Holds the views of one lesson row in the course home catalogue: background, DonutProgress ring,
 * name and time, a state label, a practice_state image with practice_text, a must label and a go
 * text.
 */
package com.fs.ulearning.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fs.ulearning.R;
import com.github.lzyzsd.circleprogress.DonutProgress;

/**
 * Extends RecyclerView.ViewHolder directly, not EmptyHolder.
 */
public class ClassChapterLessonHolder extends RecyclerView.ViewHolder {
    public LinearLayout bg;
    public DonutProgress learn_progress;
    public TextView name;
    public TextView time;
    public TextView state;
    public ImageView practice_state;
    public TextView practice_text;
    public TextView must;
    public TextView go;

    /**
     * Each view is found once per inflated row; a missing id leaves its field null.
     */
    public ClassChapterLessonHolder(View itemView) {
        super(itemView);
        bg = itemView.findViewById(R.id.bg);
        learn_progress = itemView.findViewById(R.id.learn_progress);
        name = itemView.findViewById(R.id.name);
        time = itemView.findViewById(R.id.time);
        state = itemView.findViewById(R.id.state);
        practice_state = itemView.findViewById(R.id.practice_state);
        practice_text = itemView.findViewById(R.id.practice_text);
        must = itemView.findViewById(R.id.must);
        go = itemView.findViewById(R.id.go);
    }
}
