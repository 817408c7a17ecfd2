/*
 * Binds MyTeacherFragment's eight view fields to the views with matching ids under the given root,
 * and releases them again in unbind.
 */
package com.fs.ulearning.fragment.mygroup;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fs.ulearning.R;

import me.tx.app.ui.widget.banner.CircleImageView;

public class MyTeacherFragment_ViewBinding implements Unbinder {
  private MyTeacherFragment target;

  public MyTeacherFragment_ViewBinding(MyTeacherFragment target, View source) {
    this.target = target;

    // The lookups run in field order; a missing id or a view of the wrong type fails here, before
    // load can fill any view.
    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", CircleImageView.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
    target.userjob = Utils.findRequiredViewAsType(source, R.id.userjob, "field 'userjob'", TextView.class);
    target.userqq = Utils.findRequiredViewAsType(source, R.id.userqq, "field 'userqq'", TextView.class);
    target.userphone = Utils.findRequiredViewAsType(source, R.id.userphone, "field 'userphone'", TextView.class);
    target.userwx = Utils.findRequiredViewAsType(source, R.id.userwx, "field 'userwx'", TextView.class);
    target.useraddress = Utils.findRequiredViewAsType(source, R.id.useraddress, "field 'useraddress'", TextView.class);
    target.angry = Utils.findRequiredViewAsType(source, R.id.angry, "field 'angry'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyTeacherFragment target = this.target;
    // Unbinding twice throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting each field to null leaves the fragment holding no reference to the bound views.
    target.head = null;
    target.username = null;
    target.userjob = null;
    target.userqq = null;
    target.userphone = null;
    target.userwx = null;
    target.useraddress = null;
    target.angry = null;
  }
}
