/*
 * Connects SetPswOkFragment's ok button to its layout view, and unbind clears it. The lookup
 * throws if the view is missing or is not a TextView.
 */
package com.fs.ulearning.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fs.ulearning.R;

public class SetPswOkFragment_ViewBinding implements Unbinder {
  private SetPswOkFragment target;

  public SetPswOkFragment_ViewBinding(SetPswOkFragment target, View source) {
    this.target = target;

    target.ok = Utils.findRequiredViewAsType(source, R.id.ok, "field 'ok'", TextView.class);
  }

  @Override
  public void unbind() {
    SetPswOkFragment target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ok = null;
  }
}
