/*
 * Binds the views of a HomeV2Framgent layout to the fragment's fields and later clears them, as a
 * ButterKnife Unbinder. The constructor looks up each view by resource id under the given root and
 * stores it on the fragment. unbind nulls the same fields, so the fragment no longer holds the
 * view tree. Every field set in the constructor is cleared in unbind, so adding or removing a view
 * means editing both lists together. unbind may run only once for each binding instance.
 */
package com.fs.ulearning.fragment.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fs.ulearning.R;

public class HomeV2Framgent_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. It is set in the constructor and cleared by unbind,
   * which reads null here as a sign that the bindings are already gone.
   */
  private HomeV2Framgent target;

  /**
   * Runs each lookup against source, the root view the fragment's layout was inflated into.
   * findRequiredViewAsType throws if an id is absent from that layout or if the view is not of the
   * stated class, so a layout missing, say, R.id.change fails here at bind time rather than later
   * at first use. The quoted text names the field in that error message. The fragment's fields
   * must be visible to this class, which is why it shares their package.
   */
  public HomeV2Framgent_ViewBinding(HomeV2Framgent target, View source) {
    this.target = target;

    target.major_name = Utils.findRequiredViewAsType(source, R.id.major_name, "field 'major_name'", TextView.class);
    target.major_level = Utils.findRequiredViewAsType(source, R.id.major_level, "field 'major_level'", TextView.class);
    target.major_layout = Utils.findRequiredViewAsType(source, R.id.major_layout, "field 'major_layout'", RelativeLayout.class);
    target.kszx = Utils.findRequiredViewAsType(source, R.id.kszx, "field 'kszx'", LinearLayout.class);
    target.jxjh = Utils.findRequiredViewAsType(source, R.id.jxjh, "field 'jxjh'", LinearLayout.class);
    target.wdxx = Utils.findRequiredViewAsType(source, R.id.wdxx, "field 'wdxx'", LinearLayout.class);
    target.wdbj = Utils.findRequiredViewAsType(source, R.id.wdbj, "field 'wdbj'", LinearLayout.class);
    target.tkjl = Utils.findRequiredViewAsType(source, R.id.tkjl, "field 'tkjl'", LinearLayout.class);
    target.ztjl = Utils.findRequiredViewAsType(source, R.id.ztjl, "field 'ztjl'", LinearLayout.class);
    target.ctk = Utils.findRequiredViewAsType(source, R.id.ctk, "field 'ctk'", LinearLayout.class);
    target.wdsc = Utils.findRequiredViewAsType(source, R.id.wdsc, "field 'wdsc'", LinearLayout.class);
    target.bj = Utils.findRequiredViewAsType(source, R.id.bj, "field 'bj'", LinearLayout.class);
    target.school_logo = Utils.findRequiredViewAsType(source, R.id.school_logo, "field 'school_logo'", ImageView.class);
    target.school_bg = Utils.findRequiredViewAsType(source, R.id.school_bg, "field 'school_bg'", ImageView.class);
    target.wdkc = Utils.findRequiredViewAsType(source, R.id.wdkc, "field 'wdkc'", LinearLayout.class);
    target.znlx = Utils.findRequiredViewAsType(source, R.id.znlx, "field 'znlx'", LinearLayout.class);
    target.haverecord1 = Utils.findRequiredViewAsType(source, R.id.haverecord1, "field 'haverecord1'", LinearLayout.class);
    target.haverecord2 = Utils.findRequiredViewAsType(source, R.id.haverecord2, "field 'haverecord2'", LinearLayout.class);
    target.norecord = Utils.findRequiredViewAsType(source, R.id.norecord, "field 'norecord'", RelativeLayout.class);
    target.go = Utils.findRequiredViewAsType(source, R.id.go, "field 'go'", TextView.class);
    // The numbered name, chapter and state text views and the record layouts come in four matching
    // sets, and each id must exist once in the layout for its lookup to succeed.
    target.name1 = Utils.findRequiredViewAsType(source, R.id.name1, "field 'name1'", TextView.class);
    target.name2 = Utils.findRequiredViewAsType(source, R.id.name2, "field 'name2'", TextView.class);
    target.name3 = Utils.findRequiredViewAsType(source, R.id.name3, "field 'name3'", TextView.class);
    target.name4 = Utils.findRequiredViewAsType(source, R.id.name4, "field 'name4'", TextView.class);
    target.chapter1 = Utils.findRequiredViewAsType(source, R.id.chapter1, "field 'chapter1'", TextView.class);
    target.chapter2 = Utils.findRequiredViewAsType(source, R.id.chapter2, "field 'chapter2'", TextView.class);
    target.chapter3 = Utils.findRequiredViewAsType(source, R.id.chapter3, "field 'chapter3'", TextView.class);
    target.chapter4 = Utils.findRequiredViewAsType(source, R.id.chapter4, "field 'chapter4'", TextView.class);
    target.state1 = Utils.findRequiredViewAsType(source, R.id.state1, "field 'state1'", TextView.class);
    target.state2 = Utils.findRequiredViewAsType(source, R.id.state2, "field 'state2'", TextView.class);
    target.state3 = Utils.findRequiredViewAsType(source, R.id.state3, "field 'state3'", TextView.class);
    target.state4 = Utils.findRequiredViewAsType(source, R.id.state4, "field 'state4'", TextView.class);
    target.record1 = Utils.findRequiredViewAsType(source, R.id.record1, "field 'record1'", RelativeLayout.class);
    target.record2 = Utils.findRequiredViewAsType(source, R.id.record2, "field 'record2'", RelativeLayout.class);
    target.record3 = Utils.findRequiredViewAsType(source, R.id.record3, "field 'record3'", RelativeLayout.class);
    target.record4 = Utils.findRequiredViewAsType(source, R.id.record4, "field 'record4'", RelativeLayout.class);
    target.change = Utils.findRequiredViewAsType(source, R.id.change, "field 'change'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copies the field into a local before nulling it, so the rest of the method can still reach
    // the fragment after the binding has let go of it.
    HomeV2Framgent target = this.target;
    // A second unbind finds target already null and throws, because the first call cleared it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each bound field releases its view. Any field left out of this list would keep its
    // view, and through it the destroyed view tree, reachable from the fragment.
    target.major_name = null;
    target.major_level = null;
    target.major_layout = null;
    target.kszx = null;
    target.jxjh = null;
    target.wdxx = null;
    target.wdbj = null;
    target.tkjl = null;
    target.ztjl = null;
    target.ctk = null;
    target.wdsc = null;
    target.bj = null;
    target.school_logo = null;
    target.school_bg = null;
    target.wdkc = null;
    target.znlx = null;
    target.haverecord1 = null;
    target.haverecord2 = null;
    target.norecord = null;
    target.go = null;
    target.name1 = null;
    target.name2 = null;
    target.name3 = null;
    target.name4 = null;
    target.chapter1 = null;
    target.chapter2 = null;
    target.chapter3 = null;
    target.chapter4 = null;
    target.state1 = null;
    target.state2 = null;
    target.state3 = null;
    target.state4 = null;
    target.record1 = null;
    target.record2 = null;
    target.record3 = null;
    target.record4 = null;
    target.change = null;
  }
}
