/*
 * Butter Knife binding for MyClassServerFragment: it looks up the tab bar by id and assigns it to
 * the tab field when bound, and sets it back to null in unbind().
 */
package com.fs.ulearning.fragment.home.myclass;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.fs.ulearning.R;

public class MyClassServerFragment_ViewBinding implements Unbinder {
  private MyClassServerFragment target;

  public MyClassServerFragment_ViewBinding(MyClassServerFragment target, View source) {
    this.target = target;

    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", CommonTabLayout.class);
  }

  @Override
  public void unbind() {
    MyClassServerFragment target = this.target;
    // A second unbind() throws, because target is cleared after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab = null;
  }
}
