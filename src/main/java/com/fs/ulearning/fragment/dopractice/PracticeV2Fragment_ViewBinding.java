/*
 * Connects PracticeV2Fragment's action bar, tab strip and pager to the views with matching ids
 * under the given root, throwing if any of them is missing or of the wrong type. unbind clears all
 * three references along with the target. A second call throws, so each binding must be released
 * at most once.
 */
package com.fs.ulearning.fragment.dopractice;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.fs.ulearning.R;
import com.fs.ulearning.actionbar.BackTitleActionbar;

public class PracticeV2Fragment_ViewBinding implements Unbinder {
  private PracticeV2Fragment target;

  @UiThread
  public PracticeV2Fragment_ViewBinding(PracticeV2Fragment target, View source) {
    this.target = target;

    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", BackTitleActionbar.class);
    target.tab = Utils.findRequiredViewAsType(source, R.id.type_tab, "field 'tab'", SlidingTabLayout.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    PracticeV2Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbar = null;
    target.tab = null;
    target.pager = null;
  }
}
