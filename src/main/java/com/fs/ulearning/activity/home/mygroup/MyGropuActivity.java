/*
 * Shows a class screen as pages with a matching tab bar. The teacher and member pages are always
 * present, and the money page is added only when the banwu extra is true. setFragment and load
 * both read that same flag, so each tab index lines up with its page index. Choosing a tab moves
 * the pager, and scrolling the pager moves the selected tab, which keeps the two in sync.
 */
package com.fs.ulearning.activity.home.mygroup;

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
import com.fs.ulearning.fragment.mygroup.GroupMoneyFragment;
import com.fs.ulearning.fragment.mygroup.MyGroupMemberFragment;
import com.fs.ulearning.fragment.mygroup.MyTeacherFragment;

import java.util.ArrayList;

import me.tx.app.ui.fragment.BaseFragment;

public class MyGropuActivity extends CommonPagerActivity {

    @BindView(R.id.tab)
    CommonTabLayout tab;
    @BindView(R.id.actionbar)
    BackTitleActionbar actionbar;
    /**
     * Opened with a plain startActivity, so this screen sends no result back to the caller.
     */
    public static void start(Context context, boolean banwu, boolean laoshi, boolean niming) {
        Intent intent = new Intent(context, MyGropuActivity.class);
        intent.putExtra("banwu", banwu);
        intent.putExtra("laoshi", laoshi);
        intent.putExtra("niming", niming);
        context.startActivity(intent);
    }

    @Override
    public int setContentViewId() {
        return R.layout.activity_my_group;
    }

    /**
     * The order here must match the tab order built in load: teachers, then members, then money.
     * Otherwise a tab would open the wrong page.
     */
    @Override
    public ArrayList<BaseFragment> setFragment() {
        ArrayList<BaseFragment> fragmentArrayList = new ArrayList<>();
        fragmentArrayList.add(new MyTeacherFragment());
        fragmentArrayList.add(new MyGroupMemberFragment());
        // The money page and its tab use the same extra with the same false default, so both lists
        // have either two entries or three.
        if (getIntent().getBooleanExtra("banwu", false)) {
            fragmentArrayList.add(new GroupMoneyFragment());
        }

        return fragmentArrayList;
    }

    @Override
    public void load() {
        actionbar.init(this, "我的班级");
        ArrayList<CustomTabEntity> tabEnties = new ArrayList<>();
        tabEnties.add(new TabEnty() {
            @Override
            public String getTabTitle() {
                return "教师信息";
            }
        });
        tabEnties.add(new TabEnty() {
            @Override
            public String getTabTitle() {
                return "班干部信息";
            }
        });
        if (getIntent().getBooleanExtra("banwu", false)) {
            tabEnties.add(new TabEnty() {
                @Override
                public String getTabTitle() {
                    return "班务信息";
                }
            });
        }
        // The tabs are set after the fragments are already in place, so tab positions 0 to 2
        // always refer to pages that exist.
        tab.setTabData(tabEnties);
        tab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Moving the pager on each tab tap is half of the two-way sync. onScroll handles
                // the other direction.
                setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    public void onScroll(int i) {
        // Selecting the tab from the pager does not call onTabSelect, so the two updates do not
        // keep triggering each other.
        tab.setCurrentTab(i);
    }

    @Override
    public int getViewPagerId() {
        return R.id.pager;
    }
}
