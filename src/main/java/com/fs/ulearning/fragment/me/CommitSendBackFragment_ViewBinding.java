/*
 * Binds and releases the six view fields of CommitSendBackFragment. The constructor looks each one
 * up by id in the inflated source view and casts it to the field's type, and unbind nulls them all
 * so the fragment no longer holds its views.
 */
package com.fs.ulearning.fragment.me;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fs.ulearning.R;

public class CommitSendBackFragment_ViewBinding implements Unbinder {
  private CommitSendBackFragment target;

  public CommitSendBackFragment_ViewBinding(CommitSendBackFragment target, View source) {
    this.target = target;

    target.picture = Utils.findRequiredViewAsType(source, R.id.picture, "field 'picture'", RecyclerView.class);
    target.commit = Utils.findRequiredViewAsType(source, R.id.commit, "field 'commit'", TextView.class);
    target.input = Utils.findRequiredViewAsType(source, R.id.input, "field 'input'", EditText.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    target.limit = Utils.findRequiredViewAsType(source, R.id.limit, "field 'limit'", TextView.class);
    target.group = Utils.findRequiredViewAsType(source, R.id.group, "field 'group'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    CommitSendBackFragment target = this.target;
    // target is cleared before the fields, so a second unbind call fails here and does not touch
    // the fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.picture = null;
    target.commit = null;
    target.input = null;
    target.phone = null;
    target.limit = null;
    target.group = null;
  }
}
