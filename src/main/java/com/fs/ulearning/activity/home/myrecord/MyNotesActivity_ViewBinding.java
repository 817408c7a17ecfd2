/*
 * Binds the activity's actionbar field to the view with id actionbar and clears it again on
 * unbind. The one-argument constructor searches from the window's decor view. unbind may run only
 * once, because a second call throws IllegalStateException.
 */
package com.fs.ulearning.activity.home.myrecord;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fs.ulearning.R;
import com.fs.ulearning.actionbar.BackTitleActionbar;

public class MyNotesActivity_ViewBinding implements Unbinder {
  private MyNotesActivity target;

  public MyNotesActivity_ViewBinding(MyNotesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyNotesActivity_ViewBinding(MyNotesActivity target, View source) {
    this.target = target;

    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", BackTitleActionbar.class);
  }

  @Override
  public void unbind() {
    MyNotesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbar = null;
  }
}
