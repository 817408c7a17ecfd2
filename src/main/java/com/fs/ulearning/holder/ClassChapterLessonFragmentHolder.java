/*
 * Holds the views of one lesson row inside a chapter: a DonutProgress ring and its RelativeLayout
 * container, a play_finish image, name, time and go texts, and a background layout.
 */
package com.fs.ulearning.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fs.ulearning.R;
import com.github.lzyzsd.circleprogress.DonutProgress;

/**
 * Extends RecyclerView.ViewHolder directly rather than EmptyHolder.
 */
public class ClassChapterLessonFragmentHolder extends RecyclerView.ViewHolder {
    public DonutProgress learn_progress;
    /**
     * The ring and its wrapping layout are separate fields, so binding code can address each one
     * on its own.
     */
    public RelativeLayout learn_progress_layout;
    public ImageView play_finish;
    public TextView name;
    public TextView time;
    public TextView go;
    public LinearLayout bg;

    public ClassChapterLessonFragmentHolder(View itemView) {
        super(itemView);

        learn_progress = itemView.findViewById(R.id.learn_progress);
        learn_progress_layout = itemView.findViewById(R.id.learn_progress_layout);
        play_finish = itemView.findViewById(R.id.play_finish);
        name = itemView.findViewById(R.id.name);
        time = itemView.findViewById(R.id.time);
        go = itemView.findViewById(R.id.go);
        bg = itemView.findViewById(R.id.bg);
    }
}
