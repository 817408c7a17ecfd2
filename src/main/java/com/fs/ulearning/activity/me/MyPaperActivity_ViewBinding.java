/*
 * Finds MyPaperActivity's action bar, pager and download button in its layout and stores them in
 * the activity's fields. unbind sets those fields back to null.
 */
package com.fs.ulearning.activity.me;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fs.ulearning.R;
import com.fs.ulearning.actionbar.BackTitleWhiteActionbar;

public class MyPaperActivity_ViewBinding implements Unbinder {
  private MyPaperActivity target;

  /**
   * Searches from the window's decor view, so the content view must be set first.
   */
  public MyPaperActivity_ViewBinding(MyPaperActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyPaperActivity_ViewBinding(MyPaperActivity target, View source) {
    this.target = target;

    // A missing id, or a view of another type, throws with the quoted field name.
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", BackTitleWhiteActionbar.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.download = Utils.findRequiredViewAsType(source, R.id.download, "field 'download'", TextView.class);
  }

  @Override
  public void unbind() {
    MyPaperActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbar = null;
    target.pager = null;
    target.download = null;
  }
}
