/*
 * Connects the three @BindView fields of ChangeHomeTypeActivity to the views with matching ids,
 * and sets them back to null on unbind.
 */
package com.fs.ulearning.activity.home;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fs.ulearning.R;
import com.fs.ulearning.actionbar.BackTitleActionbar;

public class ChangeHomeTypeActivity_ViewBinding implements Unbinder {
  private ChangeHomeTypeActivity target;

  public ChangeHomeTypeActivity_ViewBinding(ChangeHomeTypeActivity target) {
    // With no root view given, views are looked up from the activity's window decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ChangeHomeTypeActivity_ViewBinding(ChangeHomeTypeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so the
    // layout must contain all three views.
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", BackTitleActionbar.class);
    target.now = Utils.findRequiredViewAsType(source, R.id.now, "field 'now'", TextView.class);
    target.group = Utils.findRequiredViewAsType(source, R.id.group, "field 'group'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    ChangeHomeTypeActivity target = this.target;
    // unbind works only once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbar = null;
    target.now = null;
    target.group = null;
  }
}
