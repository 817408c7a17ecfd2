/*
 * Holds the views of one balance-change row: date, title, content and amount texts, plus an image
 * layout with three fixed RatioImageView slots for order detail pictures.
 */
package com.fs.ulearning.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fs.ulearning.R;

import me.tx.app.ui.widget.EmptyHolder;
import me.tx.app.ui.widget.banner.RatioImageView;

/**
 * @Description 金额变动
 */
public class MoneyChangeHolder extends EmptyHolder {

    public TextView time;//日期
    public TextView title;//标题
    public TextView info;//内容
    public TextView money;//金额
    public LinearLayout img_layout;//订单详情图片
    /**
     * Three fixed slots, img1 to img3, each found under its own id inside the row.
     */
    public RatioImageView img1;
    public RatioImageView img2;
    public RatioImageView img3;

    public MoneyChangeHolder(View itemView) {
        super(itemView);

        time = itemView.findViewById(R.id.time);
        title = itemView.findViewById(R.id.title);
        info = itemView.findViewById(R.id.info);
        money = itemView.findViewById(R.id.money);
        img_layout = itemView.findViewById(R.id.img_layout);
        img1 = itemView.findViewById(R.id.img1);
        img2 = itemView.findViewById(R.id.img2);
        img3 = itemView.findViewById(R.id.img3);
    }
}
