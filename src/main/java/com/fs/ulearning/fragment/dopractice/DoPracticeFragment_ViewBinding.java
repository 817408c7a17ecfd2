/*
 * Connects DoPracticeFragment's view fields to the views of its layout. The constructor looks up
 * each id in source, checks its type and assigns it, and fails if a view is missing. unbind clears
 * the target link and every field, and throws if it is called a second time.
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

public class DoPracticeFragment_ViewBinding implements Unbinder {
    private DoPracticeFragment target;

    public DoPracticeFragment_ViewBinding(DoPracticeFragment target, View source) {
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
        DoPracticeFragment target = this.target;
        // A cleared target marks a second unbind, which is rejected rather than ignored.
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
