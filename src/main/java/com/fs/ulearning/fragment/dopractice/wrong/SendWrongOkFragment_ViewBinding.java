/*
 * Finds the goback TextView in the inflated view and assigns it to the fragment, failing if it is
 * missing or not a TextView. unbind nulls the field, and a second unbind throws
 * IllegalStateException.
 */
package com.fs.ulearning.fragment.dopractice.wrong;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fs.ulearning.R;

public class SendWrongOkFragment_ViewBinding implements Unbinder {
  private SendWrongOkFragment target;

  public SendWrongOkFragment_ViewBinding(SendWrongOkFragment target, View source) {
    this.target = target;

    target.goback = Utils.findRequiredViewAsType(source, R.id.goback, "field 'goback'", TextView.class);
  }

  @Override
  public void unbind() {
    SendWrongOkFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goback = null;
  }
}
