/*
 * Binds MyClassAllAnswerFragment's question input and send button by resource id, and clears both
 * in unbind.
 */
package com.fs.ulearning.fragment.home.myclass;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fs.ulearning.R;

public class MyClassAllAnswerFragment_ViewBinding implements Unbinder {
  private MyClassAllAnswerFragment target;

  public MyClassAllAnswerFragment_ViewBinding(MyClassAllAnswerFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or the view has another type.
    target.add_answer = Utils.findRequiredViewAsType(source, R.id.add_answer, "field 'add_answer'", TextView.class);
    target.input_answer = Utils.findRequiredViewAsType(source, R.id.input_answer, "field 'input_answer'", EditText.class);
  }

  @Override
  public void unbind() {
    MyClassAllAnswerFragment target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.add_answer = null;
    target.input_answer = null;
  }
}
