/*
 * Holds the image and delete icon of one picture-upload item, extending RecyclerView.ViewHolder
 * directly.
 */
package com.fs.ulearning.holder;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.fs.ulearning.R;

/**
 * @Description 图片上传
 */

public class PictureHolder extends RecyclerView.ViewHolder {
    public ImageView img;//图片
    public ImageView delete;//删除

    /**
     * Both lookups run once per inflated item.
     */
    public PictureHolder(View itemView) {
        super(itemView);
        img = itemView.findViewById(R.id.img);
        delete = itemView.findViewById(R.id.delete);
    }
}
