/*
 * ButterKnife binding that assigns the required BackTitleImgActionbar, found by id in the decor
 * view or in a given root, to the activity's field. unbind nulls that field and the stored target,
 * so calling it twice throws IllegalStateException.
 */
package com.fs.ulearning.activity.pracitce;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fs.ulearning.R;
import com.fs.ulearning.actionbar.BackTitleImgActionbar;

public class WatchPracticeWithResultActivity_ViewBinding implements Unbinder {
  private WatchPracticeWithResultActivity target;

  public WatchPracticeWithResultActivity_ViewBinding(WatchPracticeWithResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WatchPracticeWithResultActivity_ViewBinding(WatchPracticeWithResultActivity target,
      View source) {
    this.target = target;

    // Fails with an exception naming the field if the id is missing or bound to a different view
    // type.
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", BackTitleImgActionbar.class);
  }

  @Override
  public void unbind() {
    WatchPracticeWithResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbar = null;
  }
}
