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

    /**
     * The unread dot's visibility stays with the reused view, so it must be set for every message,
     * not only unread ones.
     */
    public CircleImageView read;//未读红点
    public TextView title;//标题
    public TextView time;//时间
    public TextView user;//发送者
    public ImageView delete;//删除
    public LinearLayout v;//点击

    public MessageHolder(View itemView) {
        super(itemView);
        read = (CircleImageView) itemView.findViewById(R.id.read);
        title = (TextView) itemView.findViewById(R.id.title);
        time = (TextView) itemView.findViewById(R.id.time);
        user = (TextView) itemView.findViewById(R.id.user);
        delete = (ImageView) itemView.findViewById(R.id.delete);
        v = (LinearLayout) itemView.findViewById(R.id.v);
    }
}
