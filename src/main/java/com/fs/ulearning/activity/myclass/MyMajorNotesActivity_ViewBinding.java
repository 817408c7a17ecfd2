/*
 * Assigns the activity's action bar and tab fields from views found by id, and clears them again
 * on unbind.
 */
package com.fs.ulearning.activity.myclass;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.fs.ulearning.R;
import com.fs.ulearning.actionbar.BackTitleActionbar;

public class MyMajorNotesActivity_ViewBinding implements Unbinder {
  private MyMajorNotesActivity target;

  public MyMajorNotesActivity_ViewBinding(MyMajorNotesActivity target) {
    // With only the activity given, the window's decor view is the root searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  public MyMajorNotesActivity_ViewBinding(MyMajorNotesActivity target, View source) {
    this.target = target;

    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", BackTitleActionbar.class);
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", CommonTabLayout.class);
  }

  @Override
  public void unbind() {
    MyMajorNotesActivity target = this.target;
    // Calling unbind a second time throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbar = null;
    target.tab = null;
  }
}
