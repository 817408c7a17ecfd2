/*
 * Butter Knife binding for MyClassChapterActivity. It finds the action bar and the notice layout
 * in the window decor view and stores them in the activity's fields. unbind nulls both fields and
 * can run only once.
 */
package com.fs.ulearning.activity.myclass;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fs.ulearning.R;
import com.fs.ulearning.actionbar.BackTitleActionbar;

public class MyClassChapterActivity_ViewBinding implements Unbinder {
  private MyClassChapterActivity target;

  public MyClassChapterActivity_ViewBinding(MyClassChapterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyClassChapterActivity_ViewBinding(MyClassChapterActivity target, View source) {
    this.target = target;

    // Each lookup throws if the view id is missing or its type does not match.
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", BackTitleActionbar.class);
    target.notice_layout = Utils.findRequiredViewAsType(source, R.id.notice_layout, "field 'notice_layout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MyClassChapterActivity target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbar = null;
    target.notice_layout = null;
  }
}
