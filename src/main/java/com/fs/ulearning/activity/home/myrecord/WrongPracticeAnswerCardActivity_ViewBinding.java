/*
 * Finds the action bar and the continue_practice text view in a WrongPracticeAnswerCardActivity's
 * view tree, stores them in its fields, and nulls both on unbind, following ButterKnife's Unbinder
 * contract. findRequiredViewAsType fails if either view is missing from the layout or has another
 * type.
 */
package com.fs.ulearning.activity.home.myrecord;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fs.ulearning.R;
import com.fs.ulearning.actionbar.BackTitleActionbar;

public class WrongPracticeAnswerCardActivity_ViewBinding implements Unbinder {
  private WrongPracticeAnswerCardActivity target;

  public WrongPracticeAnswerCardActivity_ViewBinding(WrongPracticeAnswerCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WrongPracticeAnswerCardActivity_ViewBinding(WrongPracticeAnswerCardActivity target,
      View source) {
    this.target = target;

    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", BackTitleActionbar.class);
    target.continue_practice = Utils.findRequiredViewAsType(source, R.id.continue_practice, "field 'continue_practice'", TextView.class);
  }

  @Override
  public void unbind() {
    WrongPracticeAnswerCardActivity target = this.target;
    // A cleared target marks an earlier unbind, so repeating it throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbar = null;
    target.continue_practice = null;
  }
}
