/*
 * Binds the views of CodeLoginFragment to its fields and clears them again. The constructor looks
 * up each id in the given root view and assigns the matching field; unbind() nulls every field and
 * the stored target, so a second unbind() is rejected.
 */
package com.fs.ulearning.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fs.ulearning.R;

import me.tx.app.utils.CodeText60;

public class CodeLoginFragment_ViewBinding implements Unbinder {
  private CodeLoginFragment target;

  /**
   * findRequiredViewAsType throws when a view with the id is absent or is not of the expected
   * type, so a layout mismatch fails here instead of later.
   */
  public CodeLoginFragment_ViewBinding(CodeLoginFragment target, View source) {
    this.target = target;

    target.send60 = Utils.findRequiredViewAsType(source, R.id.send60, "field 'send60'", CodeText60.class);
    target.login = Utils.findRequiredViewAsType(source, R.id.code_login, "field 'login'", TextView.class);
    target.contact = Utils.findRequiredViewAsType(source, R.id.contact_code, "field 'contact'", TextView.class);
    target.forget = Utils.findRequiredViewAsType(source, R.id.forget_code, "field 'forget'", TextView.class);
    target.input_psw = Utils.findRequiredViewAsType(source, R.id.input_psw, "field 'input_psw'", EditText.class);
    target.input_account = Utils.findRequiredViewAsType(source, R.id.input_account, "field 'input_account'", EditText.class);
    target.wx = Utils.findRequiredViewAsType(source, R.id.wx, "field 'wx'", ImageView.class);
  }

  @Override
  public void unbind() {
    CodeLoginFragment target = this.target;
    // target is cleared on the first call, so calling unbind() again reaches this check and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the views after they are released.
    target.send60 = null;
    target.login = null;
    target.contact = null;
    target.forget = null;
    target.input_psw = null;
    target.input_account = null;
    target.wx = null;
  }
}
