/*
 * Supplies CommonPagerActivity with two fragments and the id of the pager that holds them. load
 * only sets the action bar title.
 */
package com.fs.ulearning.activity.me;

import butterknife.BindView;

import com.fs.ulearning.R;
import com.fs.ulearning.actionbar.BackTitleActionbar;
import com.fs.ulearning.base.CommonPagerActivity;
import com.fs.ulearning.fragment.me.CommitFinishFragment;
import com.fs.ulearning.fragment.me.CommitSendBackFragment;

import java.util.ArrayList;

import me.tx.app.ui.fragment.BaseFragment;

/**
 * 投诉建议
 */
public class SendBackActivity extends CommonPagerActivity {
    @BindView(R.id.actionbar)
    BackTitleActionbar actionbar;

    @Override
    public ArrayList<BaseFragment> setFragment() {
        // List order gives the page index: CommitSendBackFragment at 0, CommitFinishFragment at 1.
        ArrayList<BaseFragment> fragment = new ArrayList<>();
        fragment.add(new CommitSendBackFragment());
        fragment.add(new CommitFinishFragment());
        return fragment;
    }


    /**
     * Scroll changes need no handling on this screen.
     */
    @Override
    public void onScroll(int i) {
    }

    @Override
    public int getViewPagerId() {
        return R.id.pager;
    }

    @Override
    public int setContentViewId() {
        return R.layout.activity_send_back;
    }

    @Override
    public void load() {
        actionbar.init(this, "投诉建议");
    }
}
