/*
 * Connects MyStarsAndNotesActivity's actionbar field to the R.id.actionbar view, and clears it
 * again on unbind.
 */
package com.fs.ulearning.activity.pracitce;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fs.ulearning.R;
import com.fs.ulearning.actionbar.BackTitleActionbar;

public class MyStarsAndNotesActivity_ViewBinding implements Unbinder {
  private MyStarsAndNotesActivity target;

  public MyStarsAndNotesActivity_ViewBinding(MyStarsAndNotesActivity target) {
    // Looks the view up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public MyStarsAndNotesActivity_ViewBinding(MyStarsAndNotesActivity target, View source) {
    this.target = target;

    // Throws if the view is missing or is of the wrong type.
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", BackTitleActionbar.class);
  }

  @Override
  public void unbind() {
    MyStarsAndNotesActivity target = this.target;
    // Bindings can be cleared once. A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbar = null;
  }
}
