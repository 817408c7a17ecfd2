/*
 * Connects SchoolClassFragment's group and notice_layout fields to their views in source, failing
 * fast if either is missing or has the wrong type. unbind nulls both fields and throws
 * IllegalStateException if it is called after they were already cleared.
 */
package com.fs.ulearning.fragment.study;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fs.ulearning.R;

public class SchoolClassFragment_ViewBinding implements Unbinder {
  private SchoolClassFragment target;

  public SchoolClassFragment_ViewBinding(SchoolClassFragment target, View source) {
    this.target = target;

    target.group = Utils.findRequiredViewAsType(source, R.id.type_group, "field 'group'", RadioGroup.class);
    target.notice_layout = Utils.findRequiredViewAsType(source, R.id.notice_layout, "field 'notice_layout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SchoolClassFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.group = null;
    target.notice_layout = null;
  }
}
