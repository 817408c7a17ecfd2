/*
 * Holds a result row's views: a circular image for the selection state, a text view and an image
 * view, each looked up once from the item view.
 */
package com.fs.ulearning.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fs.ulearning.R;

import me.tx.app.ui.widget.EmptyHolder;
import me.tx.app.ui.widget.banner.CircleImageView;

public class SelectResultHolder  extends EmptyHolder {
    public CircleImageView select_state;
    public TextView text;
    public ImageView img;

    public SelectResultHolder(View itemView) {
        super(itemView);
        select_state=itemView.findViewById(R.id.select_state);
        text=itemView.findViewById(R.id.text);
        img=itemView.findViewById(R.id.img);
    }
}
