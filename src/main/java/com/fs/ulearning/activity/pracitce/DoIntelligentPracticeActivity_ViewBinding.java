/*
 * Looks up the activity's action bar by id under a root view and stores it in the activity's
 * field, then clears it on unbind. The pager is not bound here, because the activity supplies its
 * id through getViewPagerId.
 */
package com.fs.ulearning.activity.pracitce;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fs.ulearning.R;
import com.fs.ulearning.actionbar.BackTitleActionbar;

public class DoIntelligentPracticeActivity_ViewBinding implements Unbinder {
  private DoIntelligentPracticeActivity target;

  public DoIntelligentPracticeActivity_ViewBinding(DoIntelligentPracticeActivity target) {
    // The decor view is the lookup root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public DoIntelligentPracticeActivity_ViewBinding(DoIntelligentPracticeActivity target,
      View source) {
    this.target = target;

    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", BackTitleActionbar.class);
  }

  @Override
  public void unbind() {
    DoIntelligentPracticeActivity target = this.target;
    // Calling unbind again after the reference was cleared throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbar = null;
  }
}
