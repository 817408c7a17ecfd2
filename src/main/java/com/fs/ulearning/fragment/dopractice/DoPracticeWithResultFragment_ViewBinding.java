/*
 * Binds the fragment's six @BindView fields to views found by id in the given root view, and
 * clears them again on unbind. The constructor fails in findRequiredViewAsType if a view is
 * missing or has another type. unbind nulls each field and throws on a second call, because target
 * is cleared on the first.
 */
package com.fs.ulearning.fragment.dopractice;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fs.ulearning.R;
import com.fs.ulearning.weidget.AudioPlayer;

public class DoPracticeWithResultFragment_ViewBinding implements Unbinder {
  private DoPracticeWithResultFragment target;

  public DoPracticeWithResultFragment_ViewBinding(DoPracticeWithResultFragment target,
      View source) {
    this.target = target;

    // Each lookup names its field, so a missing or wrongly typed view reports which binding
    // failed.
    target.web_main_title = Utils.findRequiredViewAsType(source, R.id.web_main_title, "field 'web_main_title'", WebView.class);
    target.goback = Utils.findRequiredViewAsType(source, R.id.goback, "field 'goback'", ImageView.class);
    target.practice_card = Utils.findRequiredViewAsType(source, R.id.practice_card, "field 'practice_card'", LinearLayout.class);
    target.next = Utils.findRequiredViewAsType(source, R.id.next, "field 'next'", TextView.class);
    target.main_player = Utils.findRequiredViewAsType(source, R.id.main_player, "field 'main_player'", AudioPlayer.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    DoPracticeWithResultFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.web_main_title = null;
    target.goback = null;
    target.practice_card = null;
    target.next = null;
    target.main_player = null;
    target.scroll = null;
  }
}
