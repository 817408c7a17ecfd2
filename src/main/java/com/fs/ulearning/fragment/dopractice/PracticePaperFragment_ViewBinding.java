/*
 * Connects PracticePaperFragment's count text and paper list to the views with those ids under the
 * given root, throwing if either is missing or of the wrong type; unbind clears both references.
 */
package com.fs.ulearning.fragment.dopractice;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fs.ulearning.R;

public class PracticePaperFragment_ViewBinding implements Unbinder {
  private PracticePaperFragment target;

  @UiThread
  public PracticePaperFragment_ViewBinding(PracticePaperFragment target, View source) {
    this.target = target;

    target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PracticePaperFragment target = this.target;
    // A second unbind throws instead of silently succeeding, so each binding is released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.info = null;
    target.recycler = null;
  }
}
