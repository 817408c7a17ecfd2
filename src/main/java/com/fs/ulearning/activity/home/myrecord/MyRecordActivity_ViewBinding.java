/*
 * Assigns the toolbar and the five menu rows of MyRecordActivity by id, then nulls all six on
 * unbind. findRequiredViewAsType throws an exception naming the field when a view is missing or of
 * another type, so the layout must contain every listed id. The binder holds the activity only
 * until unbind, and a second unbind throws.
 */
package com.fs.ulearning.activity.home.myrecord;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fs.ulearning.R;
import com.fs.ulearning.actionbar.BackTitleActionbar;

public class MyRecordActivity_ViewBinding implements Unbinder {
  private MyRecordActivity target;

  public MyRecordActivity_ViewBinding(MyRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyRecordActivity_ViewBinding(MyRecordActivity target, View source) {
    this.target = target;

    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", BackTitleActionbar.class);
    target.my_class = Utils.findRequiredViewAsType(source, R.id.my_class, "field 'my_class'", RelativeLayout.class);
    target.my_practice = Utils.findRequiredViewAsType(source, R.id.my_practice, "field 'my_practice'", RelativeLayout.class);
    target.my_wrong = Utils.findRequiredViewAsType(source, R.id.my_wrong, "field 'my_wrong'", RelativeLayout.class);
    target.my_star = Utils.findRequiredViewAsType(source, R.id.my_star, "field 'my_star'", RelativeLayout.class);
    target.my_note = Utils.findRequiredViewAsType(source, R.id.my_note, "field 'my_note'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MyRecordActivity target = this.target;
    // Guards against a double unbind. target is cleared before the fields, so the binder no longer
    // references the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbar = null;
    target.my_class = null;
    target.my_practice = null;
    target.my_wrong = null;
    target.my_star = null;
    target.my_note = null;
  }
}
