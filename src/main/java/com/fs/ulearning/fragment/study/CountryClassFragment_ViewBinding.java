/*
 * Connects CountryClassFragment's group and notice_layout fields to views in the inflated layout,
 * and later clears them. The constructor looks up each id in source and fails if a view is missing
 * or has the wrong type.
 */
package com.fs.ulearning.fragment.study;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fs.ulearning.R;

public class CountryClassFragment_ViewBinding implements Unbinder {
  private CountryClassFragment target;

  public CountryClassFragment_ViewBinding(CountryClassFragment target, View source) {
    this.target = target;

    target.group = Utils.findRequiredViewAsType(source, R.id.type_group, "field 'group'", RadioGroup.class);
    target.notice_layout = Utils.findRequiredViewAsType(source, R.id.notice_layout, "field 'notice_layout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CountryClassFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null makes a second unbind call throw instead of clearing the fields
    // twice.
    this.target = null;

    target.group = null;
    target.notice_layout = null;
  }
}
