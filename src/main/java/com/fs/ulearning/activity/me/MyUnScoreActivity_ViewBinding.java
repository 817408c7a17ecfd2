/*
 * Binds MyUnScoreActivity's action bar from its layout and sets it back to null on unbind.
 */
package com.fs.ulearning.activity.me;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fs.ulearning.R;
import com.fs.ulearning.actionbar.BackTitleActionbar;

public class MyUnScoreActivity_ViewBinding implements Unbinder {
  private MyUnScoreActivity target;

  /**
   * Searches from the decor view, so the content view must already be set.
   */
  public MyUnScoreActivity_ViewBinding(MyUnScoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyUnScoreActivity_ViewBinding(MyUnScoreActivity target, View source) {
    this.target = target;

    // Throws with the field name if the id is missing or the view is not a BackTitleActionbar.
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", BackTitleActionbar.class);
  }

  @Override
  public void unbind() {
    MyUnScoreActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbar = null;
  }
}
