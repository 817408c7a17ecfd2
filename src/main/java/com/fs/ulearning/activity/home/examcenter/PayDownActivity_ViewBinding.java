/*
 * Connects PayDownActivity's @BindView fields to the views with matching ids, and clears them
 * again on unbind. Each lookup is required: findRequiredViewAsType fails if the id is absent or
 * the view has a different type, and names the field in its message.
 */
package com.fs.ulearning.activity.home.examcenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fs.ulearning.R;
import com.fs.ulearning.actionbar.BackTitleActionbar;

public class PayDownActivity_ViewBinding implements Unbinder {
  private PayDownActivity target;

  /**
   * Searches the activity's whole window decor view, so setContentView must already have run.
   */
  public PayDownActivity_ViewBinding(PayDownActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Accepts any root view that contains all five ids.
   */
  public PayDownActivity_ViewBinding(PayDownActivity target, View source) {
    this.target = target;

    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", BackTitleActionbar.class);
    target.school_info = Utils.findRequiredViewAsType(source, R.id.school_info, "field 'school_info'", TextView.class);
    target.notice_info = Utils.findRequiredViewAsType(source, R.id.notice_info, "field 'notice_info'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.commit = Utils.findRequiredViewAsType(source, R.id.commit, "field 'commit'", TextView.class);
  }

  @Override
  public void unbind() {
    PayDownActivity target = this.target;
    // unbind may run only once. The target is cleared first, so a second call throws instead of
    // nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbar = null;
    target.school_info = null;
    target.notice_info = null;
    target.img = null;
    target.commit = null;
  }
}
