/*
 * Binds the fragment's title WebView, audio player and scroll view from the inflated view, and
 * fails if any id is missing or has the wrong view type. unbind nulls those three fields and
 * forgets the fragment.
 */
package com.fs.ulearning.fragment.dopractice;

import android.view.View;
import android.webkit.WebView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fs.ulearning.R;
import com.fs.ulearning.weidget.AudioPlayer;

public class WatchPracticeWithResultFragment_ViewBinding implements Unbinder {
  private WatchPracticeWithResultFragment target;

  public WatchPracticeWithResultFragment_ViewBinding(WatchPracticeWithResultFragment target, View source) {
    this.target = target;

    target.web_main_title = Utils.findRequiredViewAsType(source, R.id.web_main_title, "field 'web_main_title'", WebView.class);
    target.main_player = Utils.findRequiredViewAsType(source, R.id.main_player, "field 'main_player'", AudioPlayer.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    WatchPracticeWithResultFragment target = this.target;
    // The target is cleared on the first call, so a second unbind throws here instead of touching
    // the fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.web_main_title = null;
    target.main_player = null;
    target.scroll = null;
  }
}
