/*
 * Puts the six views the password screen uses into its fields and clears them again. The
 * one-argument constructor searches the activity window's decor view. unbind nulls every field and
 * may succeed only once per binding.
 */
package com.fs.ulearning.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fs.ulearning.R;

public class ForceChangePswActivity_ViewBinding implements Unbinder {
  private ForceChangePswActivity target;

  public ForceChangePswActivity_ViewBinding(ForceChangePswActivity target) {
    // The decor view becomes the lookup root, so the activity's layout must already be set when
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public ForceChangePswActivity_ViewBinding(ForceChangePswActivity target, View source) {
    this.target = target;

    // Each lookup is required and type-checked, so a layout that lacks one of these ids, or holds
    // another view type there, fails here.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.ok = Utils.findRequiredViewAsType(source, R.id.ok, "field 'ok'", TextView.class);
    target.input_psw1 = Utils.findRequiredViewAsType(source, R.id.input_psw1, "field 'input_psw1'", EditText.class);
    target.input_psw2 = Utils.findRequiredViewAsType(source, R.id.input_psw2, "field 'input_psw2'", EditText.class);
    target.agreement = Utils.findRequiredViewAsType(source, R.id.agreement, "field 'agreement'", TextView.class);
    target.privatenotice = Utils.findRequiredViewAsType(source, R.id.privatenotice, "field 'privatenotice'", TextView.class);
  }

  @Override
  public void unbind() {
    ForceChangePswActivity target = this.target;
    // Nulling target on the first call makes a second unbind throw instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.ok = null;
    target.input_psw1 = null;
    target.input_psw2 = null;
    target.agreement = null;
    target.privatenotice = null;
  }
}
