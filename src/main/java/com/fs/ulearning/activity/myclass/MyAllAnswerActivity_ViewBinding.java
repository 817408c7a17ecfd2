/*
 * Butter Knife binding for MyAllAnswerActivity. It finds the action bar inside the activity's
 * window decor view and stores it in the activity's field. unbind later nulls that field, and it
 * may be called only once.
 */
package com.fs.ulearning.activity.myclass;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fs.ulearning.R;
import com.fs.ulearning.actionbar.BackTitleActionbar;

public class MyAllAnswerActivity_ViewBinding implements Unbinder {
  private MyAllAnswerActivity target;

  public MyAllAnswerActivity_ViewBinding(MyAllAnswerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyAllAnswerActivity_ViewBinding(MyAllAnswerActivity target, View source) {
    this.target = target;

    // Fails with an exception if the layout has no R.id.actionbar view of type BackTitleActionbar.
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", BackTitleActionbar.class);
  }

  @Override
  public void unbind() {
    MyAllAnswerActivity target = this.target;
    // A second unbind call throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbar = null;
  }
}
