/*
 * Connects ExamSureActivity's ten bound fields to the views with matching ids in
 * activity_exam_sure, and sets all of them back to null on unbind.
 */
package com.fs.ulearning.activity.home.examcenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fs.ulearning.R;
import com.fs.ulearning.actionbar.BackTitleActionbar;

/**
 * The target is held between construction and unbind and fields are written into it directly, so
 * the activity's bound fields must not be private.
 */
public class ExamSureActivity_ViewBinding implements Unbinder {
  private ExamSureActivity target;

  public ExamSureActivity_ViewBinding(ExamSureActivity target) {
    // With no root view given, views are looked up from the activity's window decor view, so this
    // constructor needs the content view to be set already.
    this(target, target.getWindow().getDecorView());
  }

  public ExamSureActivity_ViewBinding(ExamSureActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or the view has another type; the quoted
    // field name is used in that error message.
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", BackTitleActionbar.class);
    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", ImageView.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
    target.userphone = Utils.findRequiredViewAsType(source, R.id.userphone, "field 'userphone'", TextView.class);
    target.userschool = Utils.findRequiredViewAsType(source, R.id.userschool, "field 'userschool'", TextView.class);
    target.usermajor = Utils.findRequiredViewAsType(source, R.id.usermajor, "field 'usermajor'", TextView.class);
    target.usercard = Utils.findRequiredViewAsType(source, R.id.usercard, "field 'usercard'", TextView.class);
    target.userid = Utils.findRequiredViewAsType(source, R.id.userid, "field 'userid'", TextView.class);
    // cancel and next are bound here so that setView can attach their click listeners.
    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", TextView.class);
    target.next = Utils.findRequiredViewAsType(source, R.id.next, "field 'next'", TextView.class);
  }

  @Override
  public void unbind() {
    // Reading target into a local first lets the fields be cleared after this.target is nulled. A
    // second call finds null and throws.
    ExamSureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each reference is nulled in the same order it was bound.
    target.actionbar = null;
    target.head = null;
    target.username = null;
    target.userphone = null;
    target.userschool = null;
    target.usermajor = null;
    target.usercard = null;
    target.userid = null;
    target.cancel = null;
    target.next = null;
  }
}
