/*
 * Connects the six view fields of UploadIDCardV2Activity to views in its layout by id, and nulls
 * them on unbind. These include the name, card and exam inputs that setView prefills, and the
 * idfront and commit views that refresh and the capture flow use.
 */
package com.fs.ulearning.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fs.ulearning.R;
import com.fs.ulearning.actionbar.BackTitleActionbar;

public class UploadIDCardV2Activity_ViewBinding implements Unbinder {
    private UploadIDCardV2Activity target;

    /**
     * With no explicit root, lookups run against the window's decor view.
     */
    public UploadIDCardV2Activity_ViewBinding(UploadIDCardV2Activity target) {
        this(target, target.getWindow().getDecorView());
    }

    public UploadIDCardV2Activity_ViewBinding(UploadIDCardV2Activity target, View source) {
        this.target = target;

        // Each lookup checks both that the id exists and that the view has the declared type; the
        // quoted description names the field in any resulting error.
        target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", BackTitleActionbar.class);
        target.name_input = Utils.findRequiredViewAsType(source, R.id.name_input, "field 'name_input'", TextView.class);
        target.card_input = Utils.findRequiredViewAsType(source, R.id.card_input, "field 'card_input'", EditText.class);
        target.exam_input = Utils.findRequiredViewAsType(source, R.id.exam_input, "field 'exam_input'", EditText.class);
        target.idfront = Utils.findRequiredViewAsType(source, R.id.idfront, "field 'idfront'", ImageView.class);
        target.commit = Utils.findRequiredViewAsType(source, R.id.commit, "field 'commit'", TextView.class);
    }

    @Override
    public void unbind() {
        UploadIDCardV2Activity target = this.target;
        // A second unbind throws because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.actionbar = null;
        target.name_input = null;
        target.card_input = null;
        target.exam_input = null;
        target.idfront = null;
        target.commit = null;
    }
}
