/*
 * ButterKnife binding that sets the fragment's notice row from the layout and clears it on unbind.
 */
package com.fs.ulearning.fragment.dopractice;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fs.ulearning.R;

public class PracticeChapterFragment_ViewBinding implements Unbinder {
  private PracticeChapterFragment target;

  /**
   * Throws if the layout lacks notice_layout or it is not a RelativeLayout.
   */
  public PracticeChapterFragment_ViewBinding(PracticeChapterFragment target, View source) {
    this.target = target;

    target.notice_layout = Utils.findRequiredViewAsType(source, R.id.notice_layout, "field 'notice_layout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PracticeChapterFragment target = this.target;
    // Unbinding a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.notice_layout = null;
  }
}
