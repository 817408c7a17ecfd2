/*
 * Connects DoPracticeWithResultActivity to its action bar: the constructor finds R.id.actionbar in
 * the source view, which is the window's decor view by default, and assigns it to the activity's
 * field. unbind clears that field and the stored target.
 */
package com.fs.ulearning.activity.pracitce;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fs.ulearning.R;
import com.fs.ulearning.actionbar.BackTitleActionbar;

public class DoPracticeWithResultActivity_ViewBinding implements Unbinder {
  private DoPracticeWithResultActivity target;

  public DoPracticeWithResultActivity_ViewBinding(DoPracticeWithResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DoPracticeWithResultActivity_ViewBinding(DoPracticeWithResultActivity target, View source) {
    this.target = target;

    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", BackTitleActionbar.class);
  }

  @Override
  public void unbind() {
    DoPracticeWithResultActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbar = null;
  }
}
