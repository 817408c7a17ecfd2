/*
 * Looks up MyExamFragment's tab strip and pager in its inflated layout and assigns them to its
 * fields. findRequiredViewAsType fails if either id is absent or has another type. unbind nulls
 * both fields.
 */
package com.fs.ulearning.fragment.examcenter;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.fs.ulearning.R;

public class MyExamFragment_ViewBinding implements Unbinder {
  private MyExamFragment target;

  public MyExamFragment_ViewBinding(MyExamFragment target, View source) {
    this.target = target;

    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", SlidingTabLayout.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MyExamFragment target = this.target;
    // A second unbind throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab = null;
    target.pager = null;
  }
}
