/*
 * Connects `BeforeDoPracticeCenterActivity`'s bound fields to their views by id under a root view,
 * and clears them in `unbind`.
 */
package com.fs.ulearning.activity.pracitce;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fs.ulearning.R;
import com.fs.ulearning.actionbar.BackTitleActionbar;

public class BeforeDoPracticeCenterActivity_ViewBinding implements Unbinder {
  private BeforeDoPracticeCenterActivity target;

  public BeforeDoPracticeCenterActivity_ViewBinding(BeforeDoPracticeCenterActivity target) {
    // Looks views up under the window's decor view, so this must run after the content view is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public BeforeDoPracticeCenterActivity_ViewBinding(BeforeDoPracticeCenterActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or its view is not of the expected class, naming the
    // field in the message.
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", BackTitleActionbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", TextView.class);
    target.score = Utils.findRequiredViewAsType(source, R.id.score, "field 'score'", TextView.class);
    target.okscore = Utils.findRequiredViewAsType(source, R.id.okscore, "field 'okscore'", TextView.class);
    target.intro = Utils.findRequiredViewAsType(source, R.id.intro, "field 'intro'", TextView.class);
    target.begin = Utils.findRequiredViewAsType(source, R.id.begin, "field 'begin'", TextView.class);
  }

  /**
   * A second call throws because `target` is already null. Otherwise it detaches from the activity
   * and nulls all eight view fields.
   */
  @Override
  public void unbind() {
    BeforeDoPracticeCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbar = null;
    target.title = null;
    target.time = null;
    target.number = null;
    target.score = null;
    target.okscore = null;
    target.intro = null;
    target.begin = null;
  }
}
