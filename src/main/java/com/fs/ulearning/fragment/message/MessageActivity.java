/*
 * Screen for the message centre that supplies what CommonFragmentActivity asks for: the layout, a
 * back bar titled 消息中心, the container id and a fresh MessageFragment.
 */
package com.fs.ulearning.fragment.message;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.fs.ulearning.R;
import com.fs.ulearning.actionbar.BackTitleActionbar;
import com.fs.ulearning.base.CommonFragmentActivity;

/**
 * 消息中心: hosts MessageFragment under a back-title bar.
 */
public class MessageActivity extends CommonFragmentActivity {

    @Override
    public int setContentViewId() {
        return R.layout.activity_message;
    }

    @Override
    public void setView() {
        BackTitleActionbar actionbar = findViewById(R.id.actionbar);
        actionbar.init(this, "消息中心");
    }

    @Override
    public int getContainerId() {
        return R.id.container;
    }

    @Override
    public Fragment getFragment() {
        return new MessageFragment();
    }

    @Override
    public Bundle getBundle() {
        // No arguments are needed, because MessageFragment builds its pages from fixed tables.
        return null;
    }
}
