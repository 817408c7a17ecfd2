/*
 * Connects ExamCenterV2Activity's actionbar and type_tab fields to their views by id, and clears
 * them on unbind.
 */
package com.fs.ulearning.activity.home.examcenter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.fs.ulearning.R;
import com.fs.ulearning.actionbar.BackTitleActionbar;

public class ExamCenterV2Activity_ViewBinding implements Unbinder {
  private ExamCenterV2Activity target;

  public ExamCenterV2Activity_ViewBinding(ExamCenterV2Activity target) {
    // With no root view given, views are looked up from the window decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ExamCenterV2Activity_ViewBinding(ExamCenterV2Activity target, View source) {
    this.target = target;

    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", BackTitleActionbar.class);
    // Throws if type_tab is missing or is not a CommonTabLayout.
    target.type_tab = Utils.findRequiredViewAsType(source, R.id.type_tab, "field 'type_tab'", CommonTabLayout.class);
  }

  @Override
  public void unbind() {
    ExamCenterV2Activity target = this.target;
    // unbind may run only once; afterwards target is null and a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbar = null;
    target.type_tab = null;
  }
}
