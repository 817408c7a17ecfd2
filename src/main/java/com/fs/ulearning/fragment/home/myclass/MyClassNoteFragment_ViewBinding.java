/*
 * Butter Knife binding for MyClassNoteFragment: the constructor finds the four views by id in the
 * inflated layout and assigns them to the fragment's fields, and unbind() sets them to null again.
 * A missing view or a wrong type fails when binding, before load() can use the fields.
 */
package com.fs.ulearning.fragment.home.myclass;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fs.ulearning.R;

public class MyClassNoteFragment_ViewBinding implements Unbinder {
  private MyClassNoteFragment target;

  public MyClassNoteFragment_ViewBinding(MyClassNoteFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException that names the field if the id is
    // absent, and fails the cast if the view has another type.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.note_recycler, "field 'recycler'", RecyclerView.class);
    target.add_note = Utils.findRequiredViewAsType(source, R.id.add_note, "field 'add_note'", TextView.class);
    target.input_note = Utils.findRequiredViewAsType(source, R.id.input_note, "field 'input_note'", EditText.class);
    target.all = Utils.findRequiredViewAsType(source, R.id.all, "field 'all'", TextView.class);
  }

  @Override
  public void unbind() {
    MyClassNoteFragment target = this.target;
    // unbind() works only once; target is cleared here, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.add_note = null;
    target.input_note = null;
    target.all = null;
  }
}
