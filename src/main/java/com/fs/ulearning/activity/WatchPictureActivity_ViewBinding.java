/*
 * Connects WatchPictureActivity's image and action-bar fields to layout views by id, and clears
 * both on unbind.
 */
package com.fs.ulearning.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fs.ulearning.R;
import com.fs.ulearning.actionbar.BackTitleActionbar;
import com.fs.ulearning.weidget.DragImg;

public class WatchPictureActivity_ViewBinding implements Unbinder {
    private WatchPictureActivity target;

    /**
     * With no explicit root, lookups run against the window's decor view.
     */
    public WatchPictureActivity_ViewBinding(WatchPictureActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public WatchPictureActivity_ViewBinding(WatchPictureActivity target, View source) {
        this.target = target;

        target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", DragImg.class);
        target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", BackTitleActionbar.class);
    }

    @Override
    public void unbind() {
        WatchPictureActivity target = this.target;
        // A repeated unbind throws, since target is already null after the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.img = null;
        target.actionbar = null;
    }
}
