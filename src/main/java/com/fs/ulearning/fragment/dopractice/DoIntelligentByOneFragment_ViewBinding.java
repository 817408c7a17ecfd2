/*
 * Connects the fragment's view fields to the inflated layout. The constructor looks up six views
 * by id in the source view and assigns each one to its field, and a lookup fails if the view is
 * missing or of another class. unbind sets those fields and the stored target to null, and a
 * second call throws because the target is already cleared.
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

public class DoIntelligentByOneFragment_ViewBinding implements Unbinder {
  private DoIntelligentByOneFragment target;

  public DoIntelligentByOneFragment_ViewBinding(DoIntelligentByOneFragment target, View source) {
    this.target = target;

    target.web_main_title = Utils.findRequiredViewAsType(source, R.id.web_main_title, "field 'web_main_title'", WebView.class);
    target.goback = Utils.findRequiredViewAsType(source, R.id.goback, "field 'goback'", ImageView.class);
    target.practice_card = Utils.findRequiredViewAsType(source, R.id.practice_card, "field 'practice_card'", LinearLayout.class);
    target.next = Utils.findRequiredViewAsType(source, R.id.next, "field 'next'", TextView.class);
    target.main_player = Utils.findRequiredViewAsType(source, R.id.main_player, "field 'main_player'", AudioPlayer.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    DoIntelligentByOneFragment target = this.target;
    // Clearing the target first makes any repeated unbind fail here instead of touching the
    // fragment again.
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
