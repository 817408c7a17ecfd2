/*
 * Finds the action bar and the tab_type CommonTabLayout in a StudyPlanActivity's view tree, stores
 * them in its actionbar and tab fields, and nulls both on unbind, following ButterKnife's Unbinder
 * contract.
 */
package com.fs.ulearning.activity.home.studyplan;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.fs.ulearning.R;
import com.fs.ulearning.actionbar.BackTitleActionbar;

public class StudyPlanActivity_ViewBinding implements Unbinder {
  private StudyPlanActivity target;

  public StudyPlanActivity_ViewBinding(StudyPlanActivity target) {
    // When no root view is given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public StudyPlanActivity_ViewBinding(StudyPlanActivity target, View source) {
    this.target = target;

    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", BackTitleActionbar.class);
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab_type, "field 'tab'", CommonTabLayout.class);
  }

  @Override
  public void unbind() {
    StudyPlanActivity target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbar = null;
    target.tab = null;
  }
}
