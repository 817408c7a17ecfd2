/*
 * Holds the views of one chapter row on a course home tab: a left logo, a title, an updown image
 * and a nested NoScrollRecycler, matching ClassChapterFragmentHolder except that it has left_logo
 * in place of topline.
 */
package com.fs.ulearning.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fs.ulearning.R;

import me.tx.app.ui.widget.EmptyHolder;
import me.tx.app.ui.widget.NoScrollRecycler;

/**
 * @Description 课程主页tab 目录
 */
public class ClassChapterHolder extends EmptyHolder {

    public ImageView left_logo;
    public TextView title;
    public ImageView updown;
    public NoScrollRecycler list;

    public ClassChapterHolder(View itemView) {
        super(itemView);
        left_logo = itemView.findViewById(R.id.left_logo);
        title = itemView.findViewById(R.id.title);
        updown = itemView.findViewById(R.id.updown);
        list = itemView.findViewById(R.id.list);
    }
}
