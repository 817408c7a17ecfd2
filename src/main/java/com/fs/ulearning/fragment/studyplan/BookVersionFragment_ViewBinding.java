/*
 * Binds the group field of a BookVersionFragment from its view and clears it again on unbind.
 */
package com.fs.ulearning.fragment.studyplan;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fs.ulearning.R;

public class BookVersionFragment_ViewBinding implements Unbinder {
  private BookVersionFragment target;

  public BookVersionFragment_ViewBinding(BookVersionFragment target, View source) {
    this.target = target;

    // Fails if the layout has no RadioGroup with id group.
    target.group = Utils.findRequiredViewAsType(source, R.id.group, "field 'group'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    BookVersionFragment target = this.target;
    // Calling unbind a second time throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.group = null;
  }
}
