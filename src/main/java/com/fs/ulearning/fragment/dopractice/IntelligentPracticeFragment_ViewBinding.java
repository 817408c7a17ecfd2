/*
 * Binds the radio group and container fields of IntelligentPracticeFragment to views found by id
 * in the root view, and nulls them on unbind. A second unbind throws because target is cleared the
 * first time.
 */
package com.fs.ulearning.fragment.dopractice;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fs.ulearning.R;

public class IntelligentPracticeFragment_ViewBinding implements Unbinder {
  private IntelligentPracticeFragment target;

  public IntelligentPracticeFragment_ViewBinding(IntelligentPracticeFragment target, View source) {
    this.target = target;

    // A missing or wrongly typed view fails here and names the field.
    target.group = Utils.findRequiredViewAsType(source, R.id.group, "field 'group'", RadioGroup.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    IntelligentPracticeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.group = null;
    target.container = null;
  }
}
