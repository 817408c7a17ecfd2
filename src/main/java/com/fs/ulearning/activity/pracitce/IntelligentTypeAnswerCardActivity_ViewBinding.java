/*
 * Connects IntelligentTypeAnswerCardActivity to its four views, the action bar, the recycler and
 * the quit and back text views. The constructor finds each one by id in the source view, which is
 * the window's decor view by default, and findRequiredViewAsType fails if a view is missing or has
 * the wrong type. unbind clears the stored target and all four fields, so the activity can no
 * longer reach these views afterwards.
 */
package com.fs.ulearning.activity.pracitce;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fs.ulearning.R;
import com.fs.ulearning.actionbar.BackTitleActionbar;

public class IntelligentTypeAnswerCardActivity_ViewBinding implements Unbinder {
  private IntelligentTypeAnswerCardActivity target;

  public IntelligentTypeAnswerCardActivity_ViewBinding(IntelligentTypeAnswerCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IntelligentTypeAnswerCardActivity_ViewBinding(IntelligentTypeAnswerCardActivity target,
      View source) {
    this.target = target;

    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", BackTitleActionbar.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.quit = Utils.findRequiredViewAsType(source, R.id.quit, "field 'quit'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", TextView.class);
  }

  @Override
  public void unbind() {
    IntelligentTypeAnswerCardActivity target = this.target;
    // Calling unbind again after the bindings are cleared throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbar = null;
    target.recycler = null;
    target.quit = null;
    target.back = null;
  }
}
