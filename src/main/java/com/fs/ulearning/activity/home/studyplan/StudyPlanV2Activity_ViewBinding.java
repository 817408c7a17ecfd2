/*
 * Finds the action bar and the type_tab CommonTabLayout in a StudyPlanV2Activity's view tree,
 * stores them in the matching fields, and nulls both on unbind, following ButterKnife's Unbinder
 * contract.
 */
package com.fs.ulearning.activity.home.studyplan;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.fs.ulearning.R;
import com.fs.ulearning.actionbar.BackTitleActionbar;

public class StudyPlanV2Activity_ViewBinding implements Unbinder {
  private StudyPlanV2Activity target;

  public StudyPlanV2Activity_ViewBinding(StudyPlanV2Activity target) {
    // The one-argument form searches the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public StudyPlanV2Activity_ViewBinding(StudyPlanV2Activity target, View source) {
    this.target = target;

    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", BackTitleActionbar.class);
    target.type_tab = Utils.findRequiredViewAsType(source, R.id.type_tab, "field 'type_tab'", CommonTabLayout.class);
  }

  @Override
  public void unbind() {
    StudyPlanV2Activity target = this.target;
    // target is cleared first, so a repeated unbind fails at the check above instead of nulling
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbar = null;
    target.type_tab = null;
  }
}
