/*
 * Looks up the activity's action bar and ViewPager by id under a root view, casting each to its
 * expected type, and stores them in the activity's fields. unbind clears those fields again.
 */
package com.fs.ulearning.activity.pracitce;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fs.ulearning.R;
import com.fs.ulearning.actionbar.BackTitleActionbar;

public class DoIntelligentByOneActivity_ViewBinding implements Unbinder {
  private DoIntelligentByOneActivity target;

  public DoIntelligentByOneActivity_ViewBinding(DoIntelligentByOneActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public DoIntelligentByOneActivity_ViewBinding(DoIntelligentByOneActivity target, View source) {
    this.target = target;

    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", BackTitleActionbar.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    DoIntelligentByOneActivity target = this.target;
    // A second unbind call fails here, because the first one nulled the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbar = null;
    target.pager = null;
  }
}
