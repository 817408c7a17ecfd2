/*
 * Hosts three StudyPlanListFragment pages in a pager with a matching three-tab bar and keeps the
 * two in step. setFragment builds the pages, and each one is told its index through the "p"
 * argument. load sets the title and tab labels and routes tab taps to setCurrentItem. onScroll
 * moves the tab highlight when the pager changes page.
 */
package com.fs.ulearning.activity.home.studyplan;

import android.os.Bundle;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.fs.ulearning.R;
import com.fs.ulearning.actionbar.BackTitleActionbar;
import com.fs.ulearning.base.CommonPagerActivity;
import com.fs.ulearning.base.TabEnty;
import com.fs.ulearning.fragment.studyplan.StudyPlanListFragment;

import java.util.ArrayList;

import me.tx.app.ui.fragment.BaseFragment;

public class StudyPlanActivity extends CommonPagerActivity {

    @BindView(R.id.actionbar)
    BackTitleActionbar actionbar;
    @BindView(R.id.tab_type)
    CommonTabLayout tab;

    @Override
    public ArrayList<BaseFragment> setFragment() {
        ArrayList<BaseFragment> fragments = new ArrayList<>();
        // The loop count must stay equal to the three tabs added in load, because tab position and
        // page index are used interchangeably.
        for (int i = 0; i < 3; i++) {
            StudyPlanListFragment f = new StudyPlanListFragment();
            Bundle b = new Bundle();
            // Indexes 0, 1 and 2 line up with the order of the tabs added in load.
            b.putInt("p", i);
            f.setArguments(b);
            fragments.add(f);
        }
        return fragments;
    }

    @Override
    public void onScroll(int p) {
        // Receives the pager's new page index, which is also the tab index.
        tab.setCurrentTab(p);
    }

    @Override
    public int getViewPagerId() {
        return R.id.pager;
    }

    @Override
    public int setContentViewId() {
        return R.layout.activity_study_plan;
    }

    @Override
    public void load() {
        actionbar.init(this, "专业计划");

        ArrayList<CustomTabEntity> tabEnties = new ArrayList<>();
        tabEnties.add(new TabEnty() {
            @Override
            public String getTabTitle() {
                return "认定课程";
            }
        });
        tabEnties.add(new TabEnty() {
            @Override
            public String getTabTitle() {
                return "国考课程";
            }
        });
        tabEnties.add(new TabEnty() {
            @Override
            public String getTabTitle() {
                return "选修课程";
            }
        });
        tab.setTabData(tabEnties);
        tab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                setCurrentItem(position);
            }

            // Reselecting the current tab does nothing.
            @Override
            public void onTabReselect(int position) {

            }
        });
    }
}
