/*
 * ButterKnife binding that finds the required actionbar view, in the activity's decor view or in a
 * given root, and assigns it to the activity's field. unbind clears that field and the stored
 * target, so a second call throws IllegalStateException.
 */
package com.fs.ulearning.activity.pracitce;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fs.ulearning.R;
import com.fs.ulearning.actionbar.BackTitleActionbar;

public class WatchIntelligentPracticeWithResultActivity_ViewBinding implements Unbinder {
  private WatchIntelligentPracticeWithResultActivity target;

  public WatchIntelligentPracticeWithResultActivity_ViewBinding(
      WatchIntelligentPracticeWithResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WatchIntelligentPracticeWithResultActivity_ViewBinding(
      WatchIntelligentPracticeWithResultActivity target, View source) {
    this.target = target;

    // Throws if no view with this id exists or if it is not a BackTitleActionbar; the quoted field
    // name appears in that error.
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", BackTitleActionbar.class);
  }

  @Override
  public void unbind() {
    WatchIntelligentPracticeWithResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbar = null;
  }
}
