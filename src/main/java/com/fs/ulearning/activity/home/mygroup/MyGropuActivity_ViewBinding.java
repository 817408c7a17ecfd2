/*
 * Connects the class screen's action bar and tab bar fields to views in its layout, and unbind
 * clears them. unbind may run only once, because a second call throws.
 */
package com.fs.ulearning.activity.home.mygroup;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.fs.ulearning.R;
import com.fs.ulearning.actionbar.BackTitleActionbar;

public class MyGropuActivity_ViewBinding implements Unbinder {
  private MyGropuActivity target;

  public MyGropuActivity_ViewBinding(MyGropuActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyGropuActivity_ViewBinding(MyGropuActivity target, View source) {
    this.target = target;

    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", BackTitleActionbar.class);
    // The lookup throws if the view is not a CommonTabLayout, so the screen's tab calls can rely
    // on that type.
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", CommonTabLayout.class);
  }

  @Override
  public void unbind() {
    MyGropuActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbar = null;
    target.tab = null;
  }
}
