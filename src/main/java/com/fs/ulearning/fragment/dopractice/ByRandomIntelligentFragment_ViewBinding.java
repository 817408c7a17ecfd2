/*
 * Binds the start field of ByRandomIntelligentFragment to the TextView with id start in the source
 * view, and the lookup must find it. unbind() clears the field and may run only once, since a
 * second call throws IllegalStateException.
 */
package com.fs.ulearning.fragment.dopractice;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fs.ulearning.R;

public class ByRandomIntelligentFragment_ViewBinding implements Unbinder {
  private ByRandomIntelligentFragment target;

  public ByRandomIntelligentFragment_ViewBinding(ByRandomIntelligentFragment target,
      View source) {
    this.target = target;

    target.start = Utils.findRequiredViewAsType(source, R.id.start, "field 'start'", TextView.class);
  }

  @Override
  public void unbind() {
    ByRandomIntelligentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.start = null;
  }
}
