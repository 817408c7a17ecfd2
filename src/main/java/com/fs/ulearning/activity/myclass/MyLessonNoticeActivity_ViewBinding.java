/*
 * Butter Knife binding for MyLessonNoticeActivity. It looks up all ten views the activity uses,
 * the action bar, name and info texts, progress layout, three bars and three percent labels, in
 * the activity's window decor view and assigns them to its fields. unbind nulls every one of them
 * and may be called only once, so the activity must not touch these fields after unbinding.
 */
package com.fs.ulearning.activity.myclass;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fs.ulearning.R;
import com.fs.ulearning.actionbar.BackTitleActionbar;

public class MyLessonNoticeActivity_ViewBinding implements Unbinder {
  private MyLessonNoticeActivity target;

  public MyLessonNoticeActivity_ViewBinding(MyLessonNoticeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source must contain every id below; otherwise binding stops with an exception at the first
   * missing or mistyped view.
   */
  public MyLessonNoticeActivity_ViewBinding(MyLessonNoticeActivity target, View source) {
    this.target = target;

    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", BackTitleActionbar.class);
    target.lesson_name = Utils.findRequiredViewAsType(source, R.id.lesson_name, "field 'lesson_name'", TextView.class);
    target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", TextView.class);
    // progress_layout is the container the activity hides when no id extra is given.
    target.progress_layout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'progress_layout'", LinearLayout.class);
    target.pb_class = Utils.findRequiredViewAsType(source, R.id.pb_class, "field 'pb_class'", ProgressBar.class);
    target.pb_work = Utils.findRequiredViewAsType(source, R.id.pb_work, "field 'pb_work'", ProgressBar.class);
    target.pb_time = Utils.findRequiredViewAsType(source, R.id.pb_time, "field 'pb_time'", ProgressBar.class);
    target.percent_class = Utils.findRequiredViewAsType(source, R.id.percent_class, "field 'percent_class'", TextView.class);
    target.percent_work = Utils.findRequiredViewAsType(source, R.id.percent_work, "field 'percent_work'", TextView.class);
    target.percent_time = Utils.findRequiredViewAsType(source, R.id.percent_time, "field 'percent_time'", TextView.class);
  }

  @Override
  public void unbind() {
    MyLessonNoticeActivity target = this.target;
    // A second unbind throws IllegalStateException instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here, so the binding and the activity hold no
    // view references after unbind.
    target.actionbar = null;
    target.lesson_name = null;
    target.info = null;
    target.progress_layout = null;
    target.pb_class = null;
    target.pb_work = null;
    target.pb_time = null;
    target.percent_class = null;
    target.percent_work = null;
    target.percent_time = null;
  }
}
