/*
 * Binds PracticeRecordActivity's actionbar by id and clears it in unbind; lookup starts at the
 * decor view when no root is passed. A missing or mistyped view makes the lookup throw, and a
 * second unbind throws IllegalStateException.
 */
package com.fs.ulearning.activity.home.myrecord;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fs.ulearning.R;
import com.fs.ulearning.actionbar.BackTitleActionbar;

public class PracticeRecordActivity_ViewBinding implements Unbinder {
  private PracticeRecordActivity target;

  public PracticeRecordActivity_ViewBinding(PracticeRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PracticeRecordActivity_ViewBinding(PracticeRecordActivity target, View source) {
    this.target = target;

    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", BackTitleActionbar.class);
  }

  @Override
  public void unbind() {
    PracticeRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbar = null;
  }
}
