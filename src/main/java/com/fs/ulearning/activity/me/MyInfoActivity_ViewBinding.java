/*
 * Looks up the views of MyInfoActivity's layout, stores them in the activity's fields, and sets
 * those fields back to null on unbind. The binding keeps a reference to the activity until unbind
 * runs. Each instance is bound once in its constructor and can be unbound only once.
 */
package com.fs.ulearning.activity.me;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fs.ulearning.R;
import com.fs.ulearning.actionbar.BackTitleActionbar;

import me.tx.app.ui.widget.banner.CircleImageView;

public class MyInfoActivity_ViewBinding implements Unbinder {
  private MyInfoActivity target;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set when
   * this constructor runs.
   */
  public MyInfoActivity_ViewBinding(MyInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyInfoActivity_ViewBinding(MyInfoActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is not in the layout or the view
    // has another type, so layout ids and field types must stay in step.
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", BackTitleActionbar.class);
    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", CircleImageView.class);
    target.edit_phone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'edit_phone'", RelativeLayout.class);
    target.edit_address = Utils.findRequiredViewAsType(source, R.id.edit_address, "field 'edit_address'", RelativeLayout.class);
    target.edit_important = Utils.findRequiredViewAsType(source, R.id.edit_important, "field 'edit_important'", RelativeLayout.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.important_tel = Utils.findRequiredViewAsType(source, R.id.important_tel, "field 'important_tel'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.usernumber = Utils.findRequiredViewAsType(source, R.id.usernumber, "field 'usernumber'", TextView.class);
    target.quit = Utils.findRequiredViewAsType(source, R.id.quit, "field 'quit'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyInfoActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently returning.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first to mark the binding as spent; the fields are then nulled through the
    // local copy.
    this.target = null;

    // After this, any code in the activity that touches these fields sees null.
    target.actionbar = null;
    target.head = null;
    target.edit_phone = null;
    target.edit_address = null;
    target.edit_important = null;
    target.phone = null;
    target.address = null;
    target.important_tel = null;
    target.name = null;
    target.usernumber = null;
    target.quit = null;
  }
}
