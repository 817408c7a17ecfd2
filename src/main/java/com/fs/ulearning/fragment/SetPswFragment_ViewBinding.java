/*
 * Connects SetPswFragment's ok button and two password fields to the views in its layout, and
 * unbind clears them. Each lookup throws if the id is missing or the view has the wrong type.
 * Unbinding twice throws.
 */
package com.fs.ulearning.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fs.ulearning.R;

public class SetPswFragment_ViewBinding implements Unbinder {
  private SetPswFragment target;

  public SetPswFragment_ViewBinding(SetPswFragment target, View source) {
    this.target = target;

    target.ok = Utils.findRequiredViewAsType(source, R.id.ok, "field 'ok'", TextView.class);
    target.input_psw1 = Utils.findRequiredViewAsType(source, R.id.input_psw1, "field 'input_psw1'", EditText.class);
    target.input_psw2 = Utils.findRequiredViewAsType(source, R.id.input_psw2, "field 'input_psw2'", EditText.class);
  }

  @Override
  public void unbind() {
    SetPswFragment target = this.target;
    // The target is cleared before the fields, so a repeated unbind fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ok = null;
    target.input_psw1 = null;
    target.input_psw2 = null;
  }
}
