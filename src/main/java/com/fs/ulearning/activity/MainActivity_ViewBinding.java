/*
 * Binds views in the ButterKnife way. The one-argument constructor uses the activity's decor view
 * as the source, and the two-argument one looks up R.id.group there and assigns it to
 * MainActivity.group. unbind clears both that field and its own target, so a second unbind throws.
 */
package com.fs.ulearning.activity;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fs.ulearning.R;

/**
 * Binds MainActivity's tab group by id; unbind sets it back to null.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a RadioGroup; the
    // string names the field in that error.
    target.group = Utils.findRequiredViewAsType(source, R.id.group, "field 'group'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.group = null;
  }
}
