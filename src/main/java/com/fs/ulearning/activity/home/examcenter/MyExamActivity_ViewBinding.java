/*
 * Assigns MyExamActivity's five view fields from views found by id under a root view, and clears
 * them again on unbind.
 */
package com.fs.ulearning.activity.home.examcenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fs.ulearning.R;
import com.fs.ulearning.actionbar.BackTitleActionbar;

public class MyExamActivity_ViewBinding implements Unbinder {
  private MyExamActivity target;

  /**
   * With no explicit root, the activity's window decor view is searched, so the content view must
   * already be set.
   */
  public MyExamActivity_ViewBinding(MyExamActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required: an absent id or a view of another class fails here instead of leaving
   * a null field.
   */
  public MyExamActivity_ViewBinding(MyExamActivity target, View source) {
    this.target = target;

    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", BackTitleActionbar.class);
    target.open_right = Utils.findRequiredViewAsType(source, R.id.open_right, "field 'open_right'", ImageView.class);
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer, "field 'drawer'", DrawerLayout.class);
    target.close_right = Utils.findRequiredViewAsType(source, R.id.close_right, "field 'close_right'", RelativeLayout.class);
    target.group = Utils.findRequiredViewAsType(source, R.id.group, "field 'group'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    MyExamActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbar = null;
    target.open_right = null;
    target.drawer = null;
    target.close_right = null;
    target.group = null;
  }
}
