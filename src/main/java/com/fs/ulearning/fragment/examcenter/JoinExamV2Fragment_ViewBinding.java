/*
 * Connects JoinExamV2Fragment's group field to the RadioGroup with id group in the inflated view,
 * and clears that field again on unbind.
 */
package com.fs.ulearning.fragment.examcenter;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fs.ulearning.R;

public class JoinExamV2Fragment_ViewBinding implements Unbinder {
  private JoinExamV2Fragment target;

  public JoinExamV2Fragment_ViewBinding(JoinExamV2Fragment target, View source) {
    this.target = target;

    target.group = Utils.findRequiredViewAsType(source, R.id.group, "field 'group'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    JoinExamV2Fragment target = this.target;
    // unbind may run only once per binding. A second call throws because target was set to null on
    // the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.group = null;
  }
}
