/*
 * Holds the views of one message list row: a CircleImageView used as the unread dot, title, time
 * and sender texts, a delete image and a clickable layout named v.
 */
package com.fs.ulearning.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fs.ulearning.R;

import me.tx.app.ui.widget.EmptyHolder;
import me.tx.app.ui.widget.banner.CircleImageView;

/**
 * @Description 消息列表
 */
public class MessageHolder extends EmptyHolder {

    public CircleImageView read;//未读红点
    public TextView title;//标题
    public TextView time;//时间
    public TextView user;//发送者
    public ImageView delete;//删除
    public LinearLayout v;//点击

    /**
     * All six views are resolved once here; a missing id yields a null field.
     */
    public MessageHolder(View itemView) {
        super(itemView);
        read = itemView.findViewById(R.id.read);
        title = itemView.findViewById(R.id.title);
        time = itemView.findViewById(R.id.time);
        user = itemView.findViewById(R.id.user);
        delete = itemView.findViewById(R.id.delete);
        v = itemView.findViewById(R.id.v);
    }
}
