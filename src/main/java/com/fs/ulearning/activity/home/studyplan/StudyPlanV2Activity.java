/*
 * Shows a two-page pager, a PlanFragment and then a BookVersionFragment, under a two-tab bar
 * labelled to match, with an empty action bar title. load fills in the tab labels and sends tab
 * taps to setCurrentItem. onScroll moves the tab highlight when the pager turns, so page and tab
 * indices must stay in the same order.
 */
package com.fs.ulearning.activity.home.studyplan;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.fs.ulearning.R;
import com.fs.ulearning.actionbar.BackTitleActionbar;
import com.fs.ulearning.base.CommonPagerActivity;
import com.fs.ulearning.base.TabEnty;
import com.fs.ulearning.fragment.studyplan.BookVersionFragment;
import com.fs.ulearning.fragment.studyplan.PlanFragment;

import java.util.ArrayList;

import me.tx.app.ui.fragment.BaseFragment;

public class StudyPlanV2Activity extends CommonPagerActivity {

    @BindView(R.id.actionbar)
    BackTitleActionbar actionbar;
    @BindView(R.id.type_tab)
    CommonTabLayout type_tab;

    @Override
    public ArrayList<BaseFragment> setFragment() {
        ArrayList<BaseFragment> fragmentArrayList = new ArrayList<>();
        // List order fixes the page index: 0 is the plan page and 1 the book-version page,
        // matching the tab labels added in load.
        fragmentArrayList.add(new PlanFragment());
        fragmentArrayList.add(new BookVersionFragment());
        return fragmentArrayList;
    }

    @Override
    public void onScroll(int p) {
        type_tab.setCurrentTab(p);
    }

    @Override
    public int getViewPagerId() {
        return R.id.pager;
    }

    @Override
    public int setContentViewId() {
        // Reuses the activity_exam_center_v2 layout, which must contain the pager and type_tab ids
        // this class binds.
        return R.layout.activity_exam_center_v2;
    }

    @Override
    public void load() {
        actionbar.init(this, "");

        ArrayList<CustomTabEntity> tabEnties = new ArrayList<>();
        tabEnties.add(new TabEnty() {
            @Override
            public String getTabTitle() {
                return "专业计划";
            }
        });
        tabEnties.add(new TabEnty() {
            @Override
            public String getTabTitle() {
                return "教材版本";
            }
        });
        type_tab.setTabData(tabEnties);

        type_tab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }
}
