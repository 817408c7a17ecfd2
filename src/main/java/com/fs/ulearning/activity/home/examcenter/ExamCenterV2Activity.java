/*
 * Two-page exam centre: a tab bar sits above a pager that holds a sign-up fragment and a my-exams
 * fragment. setFragment supplies the pages. onScroll keeps the tab in step with swipes, and the
 * tab listener moves the pager on taps. load also registers a receiver for the "PAY_FINISH"
 * broadcast action; when that broadcast arrives, both fragments reload and the pager jumps to the
 * second page. onDestroy unregisters the receiver.
 */
package com.fs.ulearning.activity.home.examcenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.fs.ulearning.R;
import com.fs.ulearning.actionbar.BackTitleActionbar;
import com.fs.ulearning.base.CommonPagerActivity;
import com.fs.ulearning.base.TabEnty;
import com.fs.ulearning.fragment.examcenter.JoinExamV2Fragment;
import com.fs.ulearning.fragment.examcenter.MyExamFragment;

import java.util.ArrayList;

import me.tx.app.ui.fragment.BaseFragment;

public class ExamCenterV2Activity extends CommonPagerActivity {

    @BindView(R.id.actionbar)
    BackTitleActionbar actionbar;

    @BindView(R.id.type_tab)
    CommonTabLayout type_tab;

    /**
     * Page order is fixed: index 0 is sign-up and index 1 is my exams. The tab titles in load and
     * the receiver's get(0)/get(1) rely on this order.
     */
    ArrayList<BaseFragment> fragmentArrayList = new ArrayList<>();

    PayFinishReceiver receiver;


    @Override
    public ArrayList<BaseFragment> setFragment() {
        // Clearing first keeps the list at exactly two pages if setFragment is called again.
        fragmentArrayList.clear();
        fragmentArrayList.add(new JoinExamV2Fragment());
        fragmentArrayList.add(new MyExamFragment());

        return fragmentArrayList;
    }

    @Override
    public void onScroll(int i) {
        type_tab.setCurrentTab(i);
    }

    @Override
    public int getViewPagerId() {
        return R.id.pager;
    }

    @Override
    public int setContentViewId() {
        return R.layout.activity_exam_center_v2;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // receiver is set only in load, so the check skips unregistering when no registration
        // happened.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    @Override
    public void load() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("PAY_FINISH");
        // The instance is kept in the field so that onDestroy can unregister the same object.
        registerReceiver(receiver = new PayFinishReceiver(), intentFilter);
        actionbar.init(this, "");

        // Tab titles must stay in the same order as the fragments in setFragment, because
        // positions are shared between tab and pager.
        ArrayList<CustomTabEntity> tabEnties = new ArrayList<>();
        tabEnties.add(new TabEnty() {
            @Override
            public String getTabTitle() {
                return "考试报名";
            }
        });
        tabEnties.add(new TabEnty() {
            @Override
            public String getTabTitle() {
                return "我的考试";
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

    private class PayFinishReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Reloads both pages so that the new exam shows up, then jumps to "my exams" at index
            // 1.
            fragmentArrayList.get(0).load();
            fragmentArrayList.get(1).load();
            setCurrentItem(1);

        }
    }
}
