/*
 * Binds MyClassExtraFragment's container, open_big and progressText fields to views found by id in
 * the source view, failing if any is missing or of the wrong type, and clears all three on unbind.
 */
package com.fs.ulearning.fragment.home.myclass;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fs.ulearning.R;

public class MyClassExtraFragment_ViewBinding implements Unbinder {
  private MyClassExtraFragment target;

  public MyClassExtraFragment_ViewBinding(MyClassExtraFragment target, View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.open_big = Utils.findRequiredViewAsType(source, R.id.open_big, "field 'open_big'", ImageView.class);
    target.progressText = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressText'", TextView.class);
  }

  @Override
  public void unbind() {
    MyClassExtraFragment target = this.target;
    // A second call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.open_big = null;
    target.progressText = null;
  }
}
