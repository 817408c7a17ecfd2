/*
 * Connects PracticeLevel2Fragment's tab strip and pager to the views with those ids under the
 * given root, throwing if either is missing or of the wrong type; unbind nulls both fields.
 */
package com.fs.ulearning.fragment.dopractice;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.fs.ulearning.R;

public class PracticeLevel2Fragment_ViewBinding implements Unbinder {
  private PracticeLevel2Fragment target;

  @UiThread
  public PracticeLevel2Fragment_ViewBinding(PracticeLevel2Fragment target, View source) {
    this.target = target;

    target.tab = Utils.findRequiredViewAsType(source, R.id.type_tab_2, "field 'tab'", SlidingTabLayout.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager2, "field 'pager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    PracticeLevel2Fragment target = this.target;
    // A second unbind throws instead of clearing again, so each binding is released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab = null;
    target.pager = null;
  }
}
