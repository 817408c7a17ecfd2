/*
 * Connects BookVersionActivity's actionbar field to the view with id actionbar, and clears it on
 * unbind.
 */
package com.fs.ulearning.activity.home.bookversion;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fs.ulearning.R;
import com.fs.ulearning.actionbar.BackTitleActionbar;

public class BookVersionActivity_ViewBinding implements Unbinder {
  private BookVersionActivity target;

  public BookVersionActivity_ViewBinding(BookVersionActivity target) {
    // With no root view given, the view is looked up from the window decor view.
    this(target, target.getWindow().getDecorView());
  }

  public BookVersionActivity_ViewBinding(BookVersionActivity target, View source) {
    this.target = target;

    // Throws if the layout has no actionbar view of type BackTitleActionbar.
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", BackTitleActionbar.class);
  }

  @Override
  public void unbind() {
    BookVersionActivity target = this.target;
    // A second unbind throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbar = null;
  }
}
