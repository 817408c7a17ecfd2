/*
 * Connects NoNeedClassFragment's notice_layout field to the view with that id, failing if it is
 * absent or has another type. unbind clears the field and may run only once, since a second call
 * finds target null and throws.
 */
package com.fs.ulearning.fragment.study;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fs.ulearning.R;

public class NoNeedClassFragment_ViewBinding implements Unbinder {
  private NoNeedClassFragment target;

  public NoNeedClassFragment_ViewBinding(NoNeedClassFragment target, View source) {
    this.target = target;

    target.notice_layout = Utils.findRequiredViewAsType(source, R.id.notice_layout, "field 'notice_layout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    NoNeedClassFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.notice_layout = null;
  }
}
