/*
 * Assigns the activity's action bar field and its three text view fields from views found by id
 * under a root view, and sets them back to null on unbind.
 */
package com.fs.ulearning.activity.myclass;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fs.ulearning.R;
import com.fs.ulearning.actionbar.BackTitleActionbar;

public class MyMajorNoticeActivity_ViewBinding implements Unbinder {
  private MyMajorNoticeActivity target;

  public MyMajorNoticeActivity_ViewBinding(MyMajorNoticeActivity target) {
    // The window's decor view serves as the root when no view is passed.
    this(target, target.getWindow().getDecorView());
  }

  public MyMajorNoticeActivity_ViewBinding(MyMajorNoticeActivity target, View source) {
    this.target = target;

    // A missing id, or a view of another class, makes the lookup throw with the field named in the
    // message.
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", BackTitleActionbar.class);
    target.major_name = Utils.findRequiredViewAsType(source, R.id.major_name, "field 'major_name'", TextView.class);
    target.major_score = Utils.findRequiredViewAsType(source, R.id.major_score, "field 'major_score'", TextView.class);
    target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", TextView.class);
  }

  @Override
  public void unbind() {
    MyMajorNoticeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbar = null;
    target.major_name = null;
    target.major_score = null;
    target.info = null;
  }
}
