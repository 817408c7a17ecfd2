/*
 * Looks up the actionbar view by id for MyStarActivity and nulls it on unbind. When only the
 * activity is given, lookup starts at the window's decor view. Unbinding twice throws
 * IllegalStateException.
 */
package com.fs.ulearning.activity.home.myrecord;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fs.ulearning.R;
import com.fs.ulearning.actionbar.BackTitleActionbar;

public class MyStarActivity_ViewBinding implements Unbinder {
  private MyStarActivity target;

  public MyStarActivity_ViewBinding(MyStarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyStarActivity_ViewBinding(MyStarActivity target, View source) {
    this.target = target;

    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", BackTitleActionbar.class);
  }

  @Override
  public void unbind() {
    MyStarActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbar = null;
  }
}
