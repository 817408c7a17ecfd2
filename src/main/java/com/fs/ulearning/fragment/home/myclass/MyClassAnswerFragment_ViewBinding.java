/*
 * Binds MyClassAnswerFragment's recycler, question input, send button and view-all button by
 * resource id, and nulls all four in unbind.
 */
package com.fs.ulearning.fragment.home.myclass;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fs.ulearning.R;

public class MyClassAnswerFragment_ViewBinding implements Unbinder {
  private MyClassAnswerFragment target;

  public MyClassAnswerFragment_ViewBinding(MyClassAnswerFragment target, View source) {
    this.target = target;

    // The recycler field is bound to R.id.answer_recycler, so here the field name and the id
    // differ. The quoted text names the field in the error thrown when the view is missing or has
    // another type.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.answer_recycler, "field 'recycler'", RecyclerView.class);
    target.add_answer = Utils.findRequiredViewAsType(source, R.id.add_answer, "field 'add_answer'", TextView.class);
    target.input_answer = Utils.findRequiredViewAsType(source, R.id.input_answer, "field 'input_answer'", EditText.class);
    target.all = Utils.findRequiredViewAsType(source, R.id.all, "field 'all'", TextView.class);
  }

  @Override
  public void unbind() {
    MyClassAnswerFragment target = this.target;
    // A second call throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.add_answer = null;
    target.input_answer = null;
    target.all = null;
  }
}
