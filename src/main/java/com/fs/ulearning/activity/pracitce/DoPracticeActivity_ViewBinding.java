/*
 * Binds the activity's actionbar field to the view with id R.id.actionbar, found in the window's
 * decor view unless another root view is given. unbind clears the field.
 */
package com.fs.ulearning.activity.pracitce;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fs.ulearning.R;
import com.fs.ulearning.actionbar.BackTitleActionbar;

public class DoPracticeActivity_ViewBinding implements Unbinder {
  private DoPracticeActivity target;

  public DoPracticeActivity_ViewBinding(DoPracticeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DoPracticeActivity_ViewBinding(DoPracticeActivity target, View source) {
    this.target = target;

    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", BackTitleActionbar.class);
  }

  @Override
  public void unbind() {
    DoPracticeActivity target = this.target;
    // A null target means the bindings were already cleared, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbar = null;
  }
}
