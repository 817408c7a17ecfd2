/*
 * Message centre pager that builds one list page per entry of TITLES and labels a tab strip with
 * the same titles. Tab and pager are kept in step both ways: a tab tap moves the pager through
 * setCurrentItem, and onScroll moves the tab. From load until its view is destroyed, the fragment
 * also publishes itself in the static open field, so outside code can reach the visible instance.
 */
package com.fs.ulearning.fragment.message;

import android.view.View;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.fs.ulearning.R;
import com.fs.ulearning.base.CommonPagerFragment;
import com.fs.ulearning.base.TabEnty;

import java.util.ArrayList;

import me.tx.app.ui.fragment.BaseFragment;

/**
 * One MessageListFragment page per push type, with a tab strip kept in step with the pager.
 */
public class MessageFragment extends CommonPagerFragment {
    // Same order as MessageListFragment.TYPES.
    static final String[] TITLES = {"系统消息", "站内消息", "学院消息", "答疑消息"};

    CommonTabLayout tab;
    // The message centre on screen, or null: MainActivity's push receiver reloads its lists.
    public static MessageFragment open;

    @Override
    public ArrayList<BaseFragment> setFragment() {
        ArrayList<BaseFragment> fragmentArrayList = new ArrayList<>();
        // Page i gets type i, so titles, pages and MessageListFragment.TYPES all line up by index.
        for (int i = 0; i < TITLES.length; i++) {
            fragmentArrayList.add(MessageListFragment.getInstance(i));
        }
        return fragmentArrayList;
    }

    @Override
    public int setPageLimit() {
        // This is one less than the page count, so with four titles it is 3, which covers every
        // page except the current one.
        return TITLES.length - 1;
    }

    @Override
    public void load(View view) {
        // Set on each load, so a later instance overwrites an earlier one.
        open = this;
        tab = view.findViewById(R.id.tab);
        ArrayList<CustomTabEntity> tabEnties = new ArrayList<>();
        for (String title : TITLES) {
            // Each anonymous TabEnty captures its own title from the loop. Only the title is
            // overridden.
            tabEnties.add(new TabEnty() {
                @Override
                public String getTabTitle() {
                    return title;
                }
            });
        }
        tab.setTabData(tabEnties);
        tab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int i) {
                setCurrentItem(i);
            }

            @Override
            public void onTabReselect(int i) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared only if it still points here, so an older instance's teardown does not wipe a
        // newer instance that has already registered.
        if (open == this) {
            open = null;
        }
    }

    @Override
    public void onScroll(int position) {
        // Called as the pager moves, so swiping keeps the selected tab on the visible page.
        tab.setCurrentTab(position);
    }

    @Override
    public int getViewPagerId() {
        return R.id.pager;
    }

    @Override
    public int getViewId() {
        return R.layout.fragment_message;
    }
}
