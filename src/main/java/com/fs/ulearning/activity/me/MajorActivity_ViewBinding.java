/*
 * Binds the six view fields of MajorActivity by resource id and sets them to null on unbind.
 * Lookups go through the decor view unless a source view is given. Each lookup throws if the view
 * is missing or is not the expected class, so the layout must hold every id.
 */
package com.fs.ulearning.activity.me;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fs.ulearning.R;
import com.fs.ulearning.actionbar.BackTitleActionbar;

public class MajorActivity_ViewBinding implements Unbinder {
  private MajorActivity target;

  public MajorActivity_ViewBinding(MajorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MajorActivity_ViewBinding(MajorActivity target, View source) {
    this.target = target;

    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", BackTitleActionbar.class);
    target.school = Utils.findRequiredViewAsType(source, R.id.school, "field 'school'", TextView.class);
    target.id = Utils.findRequiredViewAsType(source, R.id.id, "field 'id'", TextView.class);
    target.major = Utils.findRequiredViewAsType(source, R.id.major, "field 'major'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.level = Utils.findRequiredViewAsType(source, R.id.level, "field 'level'", TextView.class);
  }

  @Override
  public void unbind() {
    MajorActivity target = this.target;
    // Clearing target first makes any later unbind throw, so the fields are released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbar = null;
    target.school = null;
    target.id = null;
    target.major = null;
    target.type = null;
    target.level = null;
  }
}
