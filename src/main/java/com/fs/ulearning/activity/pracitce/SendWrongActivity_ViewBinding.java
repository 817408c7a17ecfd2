/*
 * Connects SendWrongActivity's actionbar field to the R.id.actionbar view, and clears it again on
 * unbind.
 */
package com.fs.ulearning.activity.pracitce;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fs.ulearning.R;
import com.fs.ulearning.actionbar.BackTitleActionbar;

public class SendWrongActivity_ViewBinding implements Unbinder {
  private SendWrongActivity target;

  public SendWrongActivity_ViewBinding(SendWrongActivity target) {
    // Searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SendWrongActivity_ViewBinding(SendWrongActivity target, View source) {
    this.target = target;

    // Throws if the view is missing or is not a BackTitleActionbar.
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", BackTitleActionbar.class);
  }

  @Override
  public void unbind() {
    SendWrongActivity target = this.target;
    // Bindings can be cleared once. A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbar = null;
  }
}
