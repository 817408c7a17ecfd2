/*
 * Looks up the action bar in a WrongPracticeActivity's view tree, stores it in the activity's
 * actionbar field, and clears that field on unbind, as ButterKnife's Unbinder expects.
 */
package com.fs.ulearning.activity.home.myrecord;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fs.ulearning.R;
import com.fs.ulearning.actionbar.BackTitleActionbar;

public class WrongPracticeActivity_ViewBinding implements Unbinder {
  private WrongPracticeActivity target;

  public WrongPracticeActivity_ViewBinding(WrongPracticeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WrongPracticeActivity_ViewBinding(WrongPracticeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the layout lacks R.id.actionbar or if that view is not a
    // BackTitleActionbar.
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", BackTitleActionbar.class);
  }

  @Override
  public void unbind() {
    WrongPracticeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbar = null;
  }
}
