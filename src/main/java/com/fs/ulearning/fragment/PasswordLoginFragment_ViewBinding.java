/*
 * Connects PasswordLoginFragment's seven annotated fields to their layout views, and unbind
 * releases them. Some field names differ from their ids: login is bound from psw_login, contact
 * from contact_psw and forget from forget_psw. When renaming either side, the annotations in the
 * fragment and these lookups must stay in step. Each lookup throws at bind time if the view is
 * absent or of the wrong type.
 */
package com.fs.ulearning.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fs.ulearning.R;

public class PasswordLoginFragment_ViewBinding implements Unbinder {
  private PasswordLoginFragment target;

  public PasswordLoginFragment_ViewBinding(PasswordLoginFragment target, View source) {
    this.target = target;

    target.login = Utils.findRequiredViewAsType(source, R.id.psw_login, "field 'login'", TextView.class);
    target.contact = Utils.findRequiredViewAsType(source, R.id.contact_psw, "field 'contact'", TextView.class);
    target.forget = Utils.findRequiredViewAsType(source, R.id.forget_psw, "field 'forget'", TextView.class);
    target.eyes = Utils.findRequiredViewAsType(source, R.id.eyes, "field 'eyes'", ImageView.class);
    target.input_psw = Utils.findRequiredViewAsType(source, R.id.input_psw, "field 'input_psw'", EditText.class);
    target.input_account = Utils.findRequiredViewAsType(source, R.id.input_account, "field 'input_account'", EditText.class);
    target.wx = Utils.findRequiredViewAsType(source, R.id.wx, "field 'wx'", ImageView.class);
  }

  @Override
  public void unbind() {
    PasswordLoginFragment target = this.target;
    // Calling unbind after the bindings are cleared throws, so the owner must unbind exactly once
    // per bind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.login = null;
    target.contact = null;
    target.forget = null;
    target.eyes = null;
    target.input_psw = null;
    target.input_account = null;
    target.wx = null;
  }
}
