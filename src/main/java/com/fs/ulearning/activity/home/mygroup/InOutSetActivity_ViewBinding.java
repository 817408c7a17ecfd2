/*
 * Connects the income and expense entry screen's view fields to its layout and later releases
 * them. The constructor finds each view by id under the window's decor view, or under a given
 * root, and assigns it to the matching field. unbind sets every field back to null so the screen
 * keeps no views after it is torn down. unbind may run only once, because a second call throws.
 */
package com.fs.ulearning.activity.home.mygroup;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fs.ulearning.R;
import com.fs.ulearning.actionbar.BackTitleTextActionbar;

public class InOutSetActivity_ViewBinding implements Unbinder {
  private InOutSetActivity target;

  public InOutSetActivity_ViewBinding(InOutSetActivity target) {
    // The one-argument form searches the whole window, which is enough for an activity whose
    // content view is already set.
    this(target, target.getWindow().getDecorView());
  }

  public InOutSetActivity_ViewBinding(InOutSetActivity target, View source) {
    this.target = target;

    // Each lookup checks both that the id exists and that the view has the stated type. If either
    // fails, it throws an exception naming the field, so a layout change shows up at bind time.
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", BackTitleTextActionbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", EditText.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", EditText.class);
    target.input = Utils.findRequiredViewAsType(source, R.id.input, "field 'input'", EditText.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    // The picture strip is bound as a plain RecyclerView because the screen sets its own layout
    // manager and adapter in setView.
    target.img_recyler = Utils.findRequiredViewAsType(source, R.id.img_recyler, "field 'img_recyler'", RecyclerView.class);
    target.title_limit = Utils.findRequiredViewAsType(source, R.id.title_limit, "field 'title_limit'", TextView.class);
    target.input_limit = Utils.findRequiredViewAsType(source, R.id.input_limit, "field 'input_limit'", TextView.class);
  }

  @Override
  public void unbind() {
    InOutSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind fails the null check above and
    // does not clear the fields again.
    this.target = null;

    target.actionbar = null;
    target.title = null;
    target.money = null;
    target.input = null;
    target.time = null;
    target.img_recyler = null;
    target.title_limit = null;
    target.input_limit = null;
  }
}
