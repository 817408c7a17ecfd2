/*
 * Binds SetWrongFragment's views and sends the checked changes of t1 through t6 to its viewOnCheck
 * method. Each radio button is found once, cast to RadioButton for its field, and also kept in a
 * viewT field so unbind can detach that listener later. A missing id or wrong view type makes
 * construction throw. unbind nulls every bound field, removes the six listeners, and throws
 * IllegalStateException if called twice.
 */
package com.fs.ulearning.fragment.dopractice.wrong;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fs.ulearning.R;

public class SetWrongFragment_ViewBinding implements Unbinder {
  private SetWrongFragment target;

  private View viewT1;

  private View viewT2;

  private View viewT3;

  private View viewT4;

  private View viewT5;

  private View viewT6;

  public SetWrongFragment_ViewBinding(final SetWrongFragment target, View source) {
    this.target = target;

    target.g1 = Utils.findRequiredViewAsType(source, R.id.g1, "field 'g1'", RadioGroup.class);
    target.g2 = Utils.findRequiredViewAsType(source, R.id.g2, "field 'g2'", RadioGroup.class);
    View view;
    // The message names both the field and the method, because this one view serves both.
    view = Utils.findRequiredView(source, R.id.t1, "field 't1' and method 'viewOnCheck'");
    target.t1 = Utils.castView(view, R.id.t1, "field 't1'", RadioButton.class);
    // Kept apart from target.t1 because unbind nulls that field before it removes the listener.
    viewT1 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      // Every change is forwarded, both checking and unchecking, with the button and its new
      // state; viewOnCheck tells the buttons apart by id.
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.viewOnCheck(p0, p1);
      }
    });
    // t2 through t6 repeat the same steps, and each listener calls the same viewOnCheck.
    view = Utils.findRequiredView(source, R.id.t2, "field 't2' and method 'viewOnCheck'");
    target.t2 = Utils.castView(view, R.id.t2, "field 't2'", RadioButton.class);
    viewT2 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.viewOnCheck(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.t3, "field 't3' and method 'viewOnCheck'");
    target.t3 = Utils.castView(view, R.id.t3, "field 't3'", RadioButton.class);
    viewT3 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.viewOnCheck(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.t4, "field 't4' and method 'viewOnCheck'");
    target.t4 = Utils.castView(view, R.id.t4, "field 't4'", RadioButton.class);
    viewT4 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.viewOnCheck(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.t5, "field 't5' and method 'viewOnCheck'");
    target.t5 = Utils.castView(view, R.id.t5, "field 't5'", RadioButton.class);
    viewT5 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.viewOnCheck(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.t6, "field 't6' and method 'viewOnCheck'");
    target.t6 = Utils.castView(view, R.id.t6, "field 't6'", RadioButton.class);
    viewT6 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.viewOnCheck(p0, p1);
      }
    });
    // These views have no listeners, so a typed lookup is enough.
    target.input = Utils.findRequiredViewAsType(source, R.id.input, "field 'input'", EditText.class);
    target.limit = Utils.findRequiredViewAsType(source, R.id.limit, "field 'limit'", TextView.class);
    target.commit = Utils.findRequiredViewAsType(source, R.id.commit, "field 'commit'", TextView.class);
  }

  @Override
  public void unbind() {
    SetWrongFragment target = this.target;
    // The target is cleared first, so a second call fails here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled first; the listeners live on the views themselves, so they are then
    // removed through viewT1 to viewT6 rather than through the nulled fields.
    target.g1 = null;
    target.g2 = null;
    target.t1 = null;
    target.t2 = null;
    target.t3 = null;
    target.t4 = null;
    target.t5 = null;
    target.t6 = null;
    target.input = null;
    target.limit = null;
    target.commit = null;

    ((CompoundButton) viewT1).setOnCheckedChangeListener(null);
    viewT1 = null;
    ((CompoundButton) viewT2).setOnCheckedChangeListener(null);
    viewT2 = null;
    ((CompoundButton) viewT3).setOnCheckedChangeListener(null);
    viewT3 = null;
    ((CompoundButton) viewT4).setOnCheckedChangeListener(null);
    viewT4 = null;
    ((CompoundButton) viewT5).setOnCheckedChangeListener(null);
    viewT5 = null;
    ((CompoundButton) viewT6).setOnCheckedChangeListener(null);
    // Once every listener is removed and every view reference dropped, the binding holds no views.
    viewT6 = null;
  }
}
