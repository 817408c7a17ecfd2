/*
 * Connects `AnswerCardActivity`'s `@BindView` fields to views looked up by id under a root view,
 * and clears them again in `unbind`.
 */
package com.fs.ulearning.activity.pracitce;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fs.ulearning.R;
import com.fs.ulearning.actionbar.BackTitleActionbar;

public class AnswerCardActivity_ViewBinding implements Unbinder {
  private AnswerCardActivity target;

  public AnswerCardActivity_ViewBinding(AnswerCardActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public AnswerCardActivity_ViewBinding(AnswerCardActivity target, View source) {
    this.target = target;

    // `findRequiredViewAsType` throws if the id is absent or the view is not of the given class.
    // The quoted field name is used in that error message.
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", BackTitleActionbar.class);
    target.send_practice = Utils.findRequiredViewAsType(source, R.id.send_practice, "field 'send_practice'", TextView.class);
    target.continue_practice = Utils.findRequiredViewAsType(source, R.id.continue_practice, "field 'continue_practice'", TextView.class);
    target.check_result = Utils.findRequiredViewAsType(source, R.id.check_result, "field 'check_result'", TextView.class);
    target.done_layout = Utils.findRequiredViewAsType(source, R.id.done_layout, "field 'done_layout'", LinearLayout.class);
    target.result_layout = Utils.findRequiredViewAsType(source, R.id.result_layout, "field 'result_layout'", LinearLayout.class);
    target.done_layout2 = Utils.findRequiredViewAsType(source, R.id.done_layout2, "field 'done_layout2'", LinearLayout.class);
    target.result_layout2 = Utils.findRequiredViewAsType(source, R.id.result_layout2, "field 'result_layout2'", LinearLayout.class);
  }

  /**
   * Can run only once. `target` is nulled first, so a second call hits the
   * `IllegalStateException`, and every bound field is reset to null.
   */
  @Override
  public void unbind() {
    AnswerCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbar = null;
    target.send_practice = null;
    target.continue_practice = null;
    target.check_result = null;
    target.done_layout = null;
    target.result_layout = null;
    target.done_layout2 = null;
    target.result_layout2 = null;
  }
}
