/*
 * Connects GroupMoneyFragment's six view fields to the views with matching ids inside the given
 * root, and sets them back to null on unbind.
 */
package com.fs.ulearning.fragment.mygroup;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fs.ulearning.R;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

public class GroupMoneyFragment_ViewBinding implements Unbinder {
  private GroupMoneyFragment target;

  public GroupMoneyFragment_ViewBinding(GroupMoneyFragment target, View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it to the field's type; the quoted string names
    // the field in the error raised when the view is missing.
    target.total = Utils.findRequiredViewAsType(source, R.id.total, "field 'total'", TextView.class);
    target.in_total = Utils.findRequiredViewAsType(source, R.id.in_total, "field 'in_total'", TextView.class);
    target.out_total = Utils.findRequiredViewAsType(source, R.id.out_total, "field 'out_total'", TextView.class);
    target.menu = Utils.findRequiredViewAsType(source, R.id.menu, "field 'menu'", FloatingActionMenu.class);
    target.in = Utils.findRequiredViewAsType(source, R.id.in, "field 'in'", FloatingActionButton.class);
    target.out = Utils.findRequiredViewAsType(source, R.id.out, "field 'out'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    GroupMoneyFragment target = this.target;
    // A second unbind throws, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.total = null;
    target.in_total = null;
    target.out_total = null;
    target.menu = null;
    target.in = null;
    target.out = null;
  }
}
