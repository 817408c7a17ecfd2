/*
 * Wires the nine view fields of MyClassScoreDetailActivity to their layout ids and clears them on
 * unbind. Unless a source view is passed, the decor view of the activity's window is searched, so
 * the content view must already be set. Every lookup is required: a missing id, or a view of
 * another class, throws with the field name in the message.
 */
package com.fs.ulearning.activity.me;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fs.ulearning.R;
import com.fs.ulearning.actionbar.BackTitleActionbar;

public class MyClassScoreDetailActivity_ViewBinding implements Unbinder {
  private MyClassScoreDetailActivity target;

  public MyClassScoreDetailActivity_ViewBinding(MyClassScoreDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The lookups don't depend on each other, so their order has no effect.
   */
  public MyClassScoreDetailActivity_ViewBinding(MyClassScoreDetailActivity target, View source) {
    this.target = target;

    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", BackTitleActionbar.class);
    target.total_score = Utils.findRequiredViewAsType(source, R.id.total_score, "field 'total_score'", TextView.class);
    target.normal_score = Utils.findRequiredViewAsType(source, R.id.normal_score, "field 'normal_score'", TextView.class);
    target.exam_score = Utils.findRequiredViewAsType(source, R.id.exam_score, "field 'exam_score'", TextView.class);
    target.study_percent = Utils.findRequiredViewAsType(source, R.id.study_percent, "field 'study_percent'", TextView.class);
    target.final_score = Utils.findRequiredViewAsType(source, R.id.final_score, "field 'final_score'", TextView.class);
    target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", TextView.class);
    target.recheck = Utils.findRequiredViewAsType(source, R.id.recheck, "field 'recheck'", TextView.class);
    target.redo = Utils.findRequiredViewAsType(source, R.id.redo, "field 'redo'", TextView.class);
  }

  @Override
  public void unbind() {
    MyClassScoreDetailActivity target = this.target;
    // The target reference doubles as a guard: once it is null, repeating unbind throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbar = null;
    target.total_score = null;
    target.normal_score = null;
    target.exam_score = null;
    target.study_percent = null;
    target.final_score = null;
    target.info = null;
    target.recheck = null;
    target.redo = null;
  }
}
