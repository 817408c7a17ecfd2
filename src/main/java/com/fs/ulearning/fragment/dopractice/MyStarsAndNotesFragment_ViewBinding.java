/*
 * ButterKnife binding that fills the fragment's web view, audio player and scroll view fields from
 * the inflated layout and clears them on unbind.
 */
package com.fs.ulearning.fragment.dopractice;

import android.view.View;
import android.webkit.WebView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fs.ulearning.R;
import com.fs.ulearning.weidget.AudioPlayer;

public class MyStarsAndNotesFragment_ViewBinding implements Unbinder {
  private MyStarsAndNotesFragment target;

  /**
   * Each lookup throws if its view is missing or of another type, so the layout must define all
   * three ids.
   */
  public MyStarsAndNotesFragment_ViewBinding(MyStarsAndNotesFragment target, View source) {
    this.target = target;

    target.web_main_title = Utils.findRequiredViewAsType(source, R.id.web_main_title, "field 'web_main_title'", WebView.class);
    target.main_player = Utils.findRequiredViewAsType(source, R.id.main_player, "field 'main_player'", AudioPlayer.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    MyStarsAndNotesFragment target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.web_main_title = null;
    target.main_player = null;
    target.scroll = null;
  }
}
