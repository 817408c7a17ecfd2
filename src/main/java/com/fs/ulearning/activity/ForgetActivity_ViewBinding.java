/*
 * Puts the back, agreement and privatenotice views into the forgot-password screen's fields,
 * searching the window's decor view by default, and nulls them on unbind.
 */
package com.fs.ulearning.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fs.ulearning.R;

public class ForgetActivity_ViewBinding implements Unbinder {
  private ForgetActivity target;

  public ForgetActivity_ViewBinding(ForgetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ForgetActivity_ViewBinding(ForgetActivity target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of another type fails when binding rather
    // than later.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.agreement = Utils.findRequiredViewAsType(source, R.id.agreement, "field 'agreement'", TextView.class);
    target.privatenotice = Utils.findRequiredViewAsType(source, R.id.privatenotice, "field 'privatenotice'", TextView.class);
  }

  @Override
  public void unbind() {
    ForgetActivity target = this.target;
    // A second unbind finds target already null and throws, so the fields are cleared exactly once
    // per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.agreement = null;
    target.privatenotice = null;
  }
}
