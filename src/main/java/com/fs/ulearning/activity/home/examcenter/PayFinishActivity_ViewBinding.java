/*
 * Connects PayFinishActivity's @BindView fields (actionbar, state, img, info, ok) to views by id
 * and clears them on unbind. Every lookup is required, so a layout missing one of these ids, or
 * holding the wrong view type under one, fails when the binding is created.
 */
package com.fs.ulearning.activity.home.examcenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fs.ulearning.R;
import com.fs.ulearning.actionbar.BackTitleActionbar;

public class PayFinishActivity_ViewBinding implements Unbinder {
  private PayFinishActivity target;

  public PayFinishActivity_ViewBinding(PayFinishActivity target) {
    // Looks the views up from the window decor view, which needs the content view to be set
    // already.
    this(target, target.getWindow().getDecorView());
  }

  public PayFinishActivity_ViewBinding(PayFinishActivity target, View source) {
    this.target = target;

    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", BackTitleActionbar.class);
    target.state = Utils.findRequiredViewAsType(source, R.id.state, "field 'state'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", TextView.class);
    target.ok = Utils.findRequiredViewAsType(source, R.id.ok, "field 'ok'", TextView.class);
  }

  @Override
  public void unbind() {
    PayFinishActivity target = this.target;
    // A second unbind throws, because the target reference is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbar = null;
    target.state = null;
    target.img = null;
    target.info = null;
    target.ok = null;
  }
}
