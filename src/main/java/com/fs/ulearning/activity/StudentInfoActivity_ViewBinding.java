/*
 * Butter Knife binder that fills StudentInfoActivity's four @BindView fields from a root view,
 * which defaults to the window's decor view. findRequiredViewAsType fails if an id is missing or
 * has another type. unbind() nulls the fields again.
 */
package com.fs.ulearning.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fs.ulearning.R;
import com.fs.ulearning.actionbar.BackTitleActionbar;

public class StudentInfoActivity_ViewBinding implements Unbinder {
  private StudentInfoActivity target;

  public StudentInfoActivity_ViewBinding(StudentInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StudentInfoActivity_ViewBinding(StudentInfoActivity target, View source) {
    this.target = target;

    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", BackTitleActionbar.class);
    target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", TextView.class);
    target.check = Utils.findRequiredViewAsType(source, R.id.check, "field 'check'", CheckBox.class);
    target.next = Utils.findRequiredViewAsType(source, R.id.next, "field 'next'", TextView.class);
  }

  @Override
  public void unbind() {
    StudentInfoActivity target = this.target;
    // unbind may run only once: the first call clears target, and any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbar = null;
    target.info = null;
    target.check = null;
    target.next = null;
  }
}
