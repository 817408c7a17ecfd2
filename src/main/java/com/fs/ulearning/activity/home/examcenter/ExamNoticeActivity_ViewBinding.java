/*
 * Connects ExamNoticeActivity's four bound fields (actionbar, agree, next, info) to their views by
 * id, and sets them back to null on unbind.
 */
package com.fs.ulearning.activity.home.examcenter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fs.ulearning.R;
import com.fs.ulearning.actionbar.BackTitleActionbar;

public class ExamNoticeActivity_ViewBinding implements Unbinder {
  private ExamNoticeActivity target;

  public ExamNoticeActivity_ViewBinding(ExamNoticeActivity target) {
    // With no root view given, views are looked up from the window decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ExamNoticeActivity_ViewBinding(ExamNoticeActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type, so
    // activity_exam_notice must provide all four.
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", BackTitleActionbar.class);
    target.agree = Utils.findRequiredViewAsType(source, R.id.agree, "field 'agree'", CheckBox.class);
    target.next = Utils.findRequiredViewAsType(source, R.id.next, "field 'next'", TextView.class);
    target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", TextView.class);
  }

  @Override
  public void unbind() {
    ExamNoticeActivity target = this.target;
    // A second unbind throws because the stored target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views after unbind.
    target.actionbar = null;
    target.agree = null;
    target.next = null;
    target.info = null;
  }
}
