/*
 * Shows two note lists in a swipeable pager under a back-title action bar, with a two-entry tab
 * strip kept in step with the pager. The pager base class takes its fragments from setFragment and
 * its layout and pager ids from the id methods, and load then fills in the action bar and the
 * tabs. Tab taps move the pager through setCurrentItem, while swipes move the tab through
 * onScroll, so the tab entries and the fragments must stay in the same order.
 */
package com.fs.ulearning.activity.myclass;

import android.content.Context;
import android.content.Intent;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.fs.ulearning.R;
import com.fs.ulearning.actionbar.BackTitleActionbar;
import com.fs.ulearning.base.CommonPagerActivity;
import com.fs.ulearning.base.TabEnty;
import com.fs.ulearning.fragment.home.myclass.MyClassAllNotesListFragment;
import com.fs.ulearning.fragment.home.myclass.MyClassNotesListFragment;

import java.util.ArrayList;

import me.tx.app.ui.fragment.BaseFragment;

public class MyMajorNotesActivity extends CommonPagerActivity {

    @BindView(R.id.actionbar)
    BackTitleActionbar actionbar;
    @BindView(R.id.tab)
    CommonTabLayout tab;


    /**
     * Packs the title and uuid as extras on an explicit intent; load reads the title back under
     * the same key, so the key strings must match.
     */
    public static void start(Context context, String title, String uuid) {
        Intent starter = new Intent(context, MyMajorNotesActivity.class);
        starter.putExtra("title", title);
        starter.putExtra("uuid", uuid);
        context.startActivity(starter);
    }


    @Override
    public ArrayList<BaseFragment> setFragment() {
        ArrayList<BaseFragment> fragmentArrayList = new ArrayList<>();
        // Index 0 pairs with the first tab entry built in load, and index 1 with the second.
        fragmentArrayList.add(new MyClassNotesListFragment());
        fragmentArrayList.add(new MyClassAllNotesListFragment());
        return fragmentArrayList;
    }

    @Override
    public void onScroll(int position) {
        tab.setCurrentTab(position);
    }

    @Override
    public int getViewPagerId() {
        return R.id.pager;
    }

    @Override
    public int setContentViewId() {
        return R.layout.activity_my_class_notes;
    }

    @Override
    public void load() {
        actionbar.init(this, getIntent().getStringExtra("title"));
        ArrayList<CustomTabEntity> tabEnties = new ArrayList<>();
        tabEnties.add(new TabEnty() {
            @Override
            public String getTabTitle() {
                return "我的笔记";
            }
        });
        tabEnties.add(new TabEnty() {
            @Override
            public String getTabTitle() {
                return "大家的笔记";
            }
        });
        tab.setTabData(tabEnties);
        tab.setOnTabSelectListener(new OnTabSelectListener() {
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
