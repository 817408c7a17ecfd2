/*
 * Assigns the activity's tab, player view and player layout fields from views found by id, and
 * nulls them on unbind.
 */
package com.fs.ulearning.activity.myclass;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.fs.ulearning.R;
import com.fs.ulearning.base.RatioLayout;
import com.tencent.liteav.demo.play.SuperPlayerView;

public class PlayClassActivity_ViewBinding implements Unbinder {
  private PlayClassActivity target;

  public PlayClassActivity_ViewBinding(PlayClassActivity target) {
    // Uses the window's decor view as the search root when only the activity is given.
    this(target, target.getWindow().getDecorView());
  }

  public PlayClassActivity_ViewBinding(PlayClassActivity target, View source) {
    this.target = target;

    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", CommonTabLayout.class);
    // The player field is looked up by the player_view id, so the field name and the id differ.
    target.player = Utils.findRequiredViewAsType(source, R.id.player_view, "field 'player'", SuperPlayerView.class);
    target.player_layout = Utils.findRequiredViewAsType(source, R.id.player_layout, "field 'player_layout'", RatioLayout.class);
  }

  @Override
  public void unbind() {
    PlayClassActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab = null;
    target.player = null;
    target.player_layout = null;
  }
}
