/*
 * Connects StudyV2Fragment's tab and actionbar fields to views in source, failing if either id is
 * missing or has another type. unbind nulls both fields once, and a second call throws
 * IllegalStateException because target is already null.
 */
package com.fs.ulearning.fragment.study;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.fs.ulearning.R;
import com.fs.ulearning.actionbar.BackTitleActionbar;

public class StudyV2Fragment_ViewBinding implements Unbinder {
  private StudyV2Fragment target;

  public StudyV2Fragment_ViewBinding(StudyV2Fragment target, View source) {
    this.target = target;

    target.tab = Utils.findRequiredViewAsType(source, R.id.type_tab, "field 'tab'", CommonTabLayout.class);
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", BackTitleActionbar.class);
  }

  @Override
  public void unbind() {
    StudyV2Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab = null;
    target.actionbar = null;
  }
}
