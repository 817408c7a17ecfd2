/*
 * Connects the join field of SchoolExamFragment to its view in the inflated layout and clears it
 * again on unbind.
 */
package com.fs.ulearning.fragment.examcenter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fs.ulearning.R;

public class SchoolExamFragment_ViewBinding implements Unbinder {
  private SchoolExamFragment target;

  public SchoolExamFragment_ViewBinding(SchoolExamFragment target, View source) {
    this.target = target;

    target.join = Utils.findRequiredViewAsType(source, R.id.join, "field 'join'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SchoolExamFragment target = this.target;
    // A second unbind throws, because target is set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.join = null;
  }
}
