/*
 * Connects FindPswFragment's four annotated fields to the views in its layout by id, and unbind
 * clears them again. The constructor fills the fields, and unbind must be called at most once.
 */
package com.fs.ulearning.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fs.ulearning.R;

import me.tx.app.utils.CodeText60;

public class FindPswFragment_ViewBinding implements Unbinder {
  private FindPswFragment target;

  public FindPswFragment_ViewBinding(FindPswFragment target, View source) {
    this.target = target;

    // In Butterknife, findRequiredViewAsType throws if the id is missing from the layout or if the
    // view is not of the given class, so a layout mismatch fails at bind time.
    target.send60 = Utils.findRequiredViewAsType(source, R.id.send60, "field 'send60'", CodeText60.class);
    target.input_psw = Utils.findRequiredViewAsType(source, R.id.input_psw, "field 'input_psw'", EditText.class);
    target.input_account = Utils.findRequiredViewAsType(source, R.id.input_account, "field 'input_account'", EditText.class);
    target.ok = Utils.findRequiredViewAsType(source, R.id.ok, "field 'ok'", TextView.class);
  }

  @Override
  public void unbind() {
    FindPswFragment target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.send60 = null;
    target.input_psw = null;
    target.input_account = null;
    target.ok = null;
  }
}
