/*
 * Holds the views of one chapter row in a course catalogue: a title, an ImageView named updown, a
 * nested NoScrollRecycler for the chapter's entries, and a topline layout.
 */
package com.fs.ulearning.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fs.ulearning.R;

import me.tx.app.ui.widget.EmptyHolder;
import me.tx.app.ui.widget.NoScrollRecycler;

/**
 * @Description 课程目录
 */

public class ClassChapterFragmentHolder extends EmptyHolder {

    public TextView title;
    public ImageView updown;
    public NoScrollRecycler list;
    public LinearLayout topline;

    /**
     * The lookups run once here, so later binds of this recycled row skip the tree search.
     */
    public ClassChapterFragmentHolder(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.title);
        updown = itemView.findViewById(R.id.updown);
        list = itemView.findViewById(R.id.list);
        topline = itemView.findViewById(R.id.topline);
    }
}
