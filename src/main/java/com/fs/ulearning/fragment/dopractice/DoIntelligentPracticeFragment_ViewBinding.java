/*
 * Butter Knife binder for the fragment: the constructor looks up six views by id in the inflated
 * layout and stores them in the fragment's fields, and unbind sets those fields back to null.
 * findRequiredViewAsType fails when a view is missing or has the wrong type, and its message names
 * the field.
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

public class DoIntelligentPracticeFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the bindings as already released.
     */
    private DoIntelligentPracticeFragment target;

    public DoIntelligentPracticeFragment_ViewBinding(DoIntelligentPracticeFragment target, View source) {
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
        DoIntelligentPracticeFragment target = this.target;
        // A second unbind throws instead of silently clearing the fields again.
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
