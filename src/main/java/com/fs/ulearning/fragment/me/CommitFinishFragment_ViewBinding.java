/*
 * Binds and releases the single view field of CommitFinishFragment: the constructor looks up ok by
 * id in the inflated source view, and unbind clears it, failing on a second call.
 */
package com.fs.ulearning.fragment.me;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fs.ulearning.R;

public class CommitFinishFragment_ViewBinding implements Unbinder {
  private CommitFinishFragment target;

  public CommitFinishFragment_ViewBinding(CommitFinishFragment target, View source) {
    this.target = target;

    target.ok = Utils.findRequiredViewAsType(source, R.id.ok, "field 'ok'", TextView.class);
  }

  @Override
  public void unbind() {
    CommitFinishFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ok = null;
  }
}
