/*
 * Shows a single image in a DragImg view, with a fixed title. startFile passes a local file path
 * under the "file" extra, and startPath passes a string under the "path" extra. setView loads
 * whichever was given. When both extras are present, "file" wins; when neither is, no image is
 * loaded.
 */
package com.fs.ulearning.activity;

import android.content.Context;
import android.content.Intent;

import butterknife.BindView;

import com.fs.ulearning.R;
import com.fs.ulearning.actionbar.BackTitleActionbar;
import com.fs.ulearning.base.CommonActivity;
import com.fs.ulearning.weidget.DragImg;

import java.io.File;

/**
 * 查看图片
 */
public class WatchPictureActivity extends CommonActivity {

    @BindView(R.id.img)
    DragImg img;
    @BindView(R.id.actionbar)
    BackTitleActionbar actionbar;

    /**
     * Loaded as a File in setView.
     */
    public static void startFile(Context context, String filepath) {
        Intent intent = new Intent(context, WatchPictureActivity.class);
        intent.putExtra("file", filepath);
        context.startActivity(intent);
    }

    /**
     * Handed to center.loadImg as a string instead of a File.
     */
    public static void startPath(Context context, String path) {
        Intent intent = new Intent(context, WatchPictureActivity.class);
        intent.putExtra("path", path);
        context.startActivity(intent);
    }

    @Override
    public int setContentViewId() {
        return R.layout.activity_watch_picture;
    }

    @Override
    public void setView() {
        actionbar.init(this, "查看图片");
        if (getIntent().hasExtra("file")) {
            center.loadImg(new File(getIntent().getStringExtra("file")), img);
        } else if (getIntent().hasExtra("path")) {
            center.loadImg(getIntent().getStringExtra("path"), img);
        }
    }
}
