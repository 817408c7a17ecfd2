/*
 * Wires MeFragment's view fields to views found under a given root and clears them again. The
 * constructor looks up each id in source, casts the view to the declared type and writes it
 * straight into the fragment's field. unbind sets every field back to null and drops the binding's
 * hold on the fragment. The constructor must run before unbind, and unbind may run only once.
 */
package com.fs.ulearning.fragment.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fs.ulearning.R;
import com.github.lzyzsd.circleprogress.DonutProgress;

import me.tx.app.ui.widget.banner.CircleImageView;

/**
 * Binds MeFragment's view fields by id from the fragment's root view; unbind clears them again.
 */
public class MeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. It becomes null after unbind, which is how a second
   * unbind is detected.
   */
  private MeFragment target;

  public MeFragment_ViewBinding(MeFragment target, View source) {
    this.target = target;

    // Each lookup is required: if the id is absent under source or the view is not of the given
    // class, Utils throws, and the quoted text names the field. Fields written before the failing
    // lookup stay set.
    target.grxx = Utils.findRequiredViewAsType(source, R.id.grxx, "field 'grxx'", RelativeLayout.class);
    target.zyxx = Utils.findRequiredViewAsType(source, R.id.zyxx, "field 'zyxx'", RelativeLayout.class);
    target.tsyj = Utils.findRequiredViewAsType(source, R.id.tsyj, "field 'tsyj'", RelativeLayout.class);
    target.xkcj = Utils.findRequiredViewAsType(source, R.id.xkcj, "field 'xkcj'", LinearLayout.class);
    target.gkcj = Utils.findRequiredViewAsType(source, R.id.gkcj, "field 'gkcj'", LinearLayout.class);
    target.wdzs = Utils.findRequiredViewAsType(source, R.id.wdzs, "field 'wdzs'", LinearLayout.class);
    target.learn_progress = Utils.findRequiredViewAsType(source, R.id.learn_progress, "field 'learn_progress'", DonutProgress.class);
    target.class_progress = Utils.findRequiredViewAsType(source, R.id.class_progress, "field 'class_progress'", DonutProgress.class);
    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", CircleImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.major = Utils.findRequiredViewAsType(source, R.id.major, "field 'major'", TextView.class);
    target.learn_info = Utils.findRequiredViewAsType(source, R.id.learn_info, "field 'learn_info'", TextView.class);
    target.class_info = Utils.findRequiredViewAsType(source, R.id.class_info, "field 'class_info'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.wx_text = Utils.findRequiredViewAsType(source, R.id.wx_text, "field 'wx_text'", TextView.class);
    target.wx_bind = Utils.findRequiredViewAsType(source, R.id.wx_bind, "field 'wx_bind'", LinearLayout.class);
    target.call = Utils.findRequiredViewAsType(source, R.id.call, "field 'call'", LinearLayout.class);
    target.bind_img = Utils.findRequiredViewAsType(source, R.id.bind_img, "field 'bind_img'", ImageView.class);
  }

  @Override
  public void unbind() {
    MeFragment target = this.target;
    // A second call finds target already null and throws, rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binding no longer refers to the fragment.
    this.target = null;

    // After this, code that reads these fields sees null, so the fragment no longer keeps its old
    // views reachable.
    target.grxx = null;
    target.zyxx = null;
    target.tsyj = null;
    target.xkcj = null;
    target.gkcj = null;
    target.wdzs = null;
    target.learn_progress = null;
    target.class_progress = null;
    target.head = null;
    target.name = null;
    target.major = null;
    target.learn_info = null;
    target.class_info = null;
    target.phone = null;
    target.wx_text = null;
    target.wx_bind = null;
    target.call = null;
    target.bind_img = null;
  }
}
