/*
 * Connects the four view fields of UploadIDCardActivity to views in its layout by id, and clears
 * them again on unbind. The activity relies on these fields being set before its setView code
 * touches them.
 */
package com.fs.ulearning.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fs.ulearning.R;
import com.fs.ulearning.actionbar.BackTitleActionbar;

public class UploadIDCardActivity_ViewBinding implements Unbinder {
    private UploadIDCardActivity target;

    /**
     * With no explicit root, the window's decor view is searched, which covers the whole content
     * layout.
     */
    public UploadIDCardActivity_ViewBinding(UploadIDCardActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public UploadIDCardActivity_ViewBinding(UploadIDCardActivity target, View source) {
        this.target = target;

        // The quoted field description goes into the error raised when the id is missing or the
        // view has another type.
        target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", BackTitleActionbar.class);
        target.idfront = Utils.findRequiredViewAsType(source, R.id.idfront, "field 'idfront'", ImageView.class);
        target.idback = Utils.findRequiredViewAsType(source, R.id.idback, "field 'idback'", ImageView.class);
        target.commit = Utils.findRequiredViewAsType(source, R.id.commit, "field 'commit'", TextView.class);
    }

    @Override
    public void unbind() {
        UploadIDCardActivity target = this.target;
        // The first unbind nulls target, so a second call fails instead of clearing the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.actionbar = null;
        target.idfront = null;
        target.idback = null;
        target.commit = null;
    }
}
