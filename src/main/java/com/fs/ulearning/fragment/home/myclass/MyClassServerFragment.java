/*
 * Holds three child pages (courseware, notes, Q&A) in a view pager under a CommonTabLayout.
 * setFragment() gives the pages in order and load(View) gives the tabs in the same order, so tab
 * index i selects page i. Tapping a tab calls setCurrentItem, which moves both the pager and the
 * tab. onScroll is empty here.
 */
package com.fs.ulearning.fragment.home.myclass;

import android.view.View;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.fs.ulearning.R;
import com.fs.ulearning.base.CommonPagerFragment;

import java.util.ArrayList;

import me.tx.app.ui.fragment.BaseFragment;

public class MyClassServerFragment extends CommonPagerFragment {

    @BindView(R.id.tab)
    CommonTabLayout tab;

    @Override
    public ArrayList<BaseFragment> setFragment() {
        // The list order sets the page indices 0, 1 and 2 and has to match the order of tabEnties
        // in load.
        ArrayList<BaseFragment> fragmentArrayList = new ArrayList<>();
        fragmentArrayList.add(new MyClassExtraFragment());
        fragmentArrayList.add(new MyClassNoteFragment());
        fragmentArrayList.add(new MyClassAnswerFragment());
        return fragmentArrayList;
    }

    @Override
    public void setCurrentItem(int position) {
        // Sets the pager and the tab together so they can't show different positions when this is
        // called directly.
        viewPager.setCurrentItem(position);
        tab.setCurrentTab(position);
    }

    @Override
    public void load(View v) {
        // Each entry gives a title, a selected icon and an unselected icon; the notes tab is
        // second, at index 1, matching MyClassNoteFragment.
        ArrayList<CustomTabEntity> tabEnties = new ArrayList<>();
        tabEnties.add(new CustomTabEntity() {
            @Override
            public String getTabTitle() {
                return "课件";
            }

            @Override
            public int getTabSelectedIcon() {
                return R.mipmap.kejian_true;
            }

            @Override
            public int getTabUnselectedIcon() {
                return R.mipmap.kejian_false;
            }
        });
        tabEnties.add(new CustomTabEntity() {
            @Override
            public String getTabTitle() {
                return "笔记";
            }

            @Override
            public int getTabSelectedIcon() {
                return R.mipmap.note_true;
            }

            @Override
            public int getTabUnselectedIcon() {
                return R.mipmap.note_false;
            }
        });
        tabEnties.add(new CustomTabEntity() {
            @Override
            public String getTabTitle() {
                return "答疑";
            }

            @Override
            public int getTabSelectedIcon() {
                return R.mipmap.answer_true;
            }

            @Override
            public int getTabUnselectedIcon() {
                return R.mipmap.answer_false;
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

    @Override
    public void onScroll(int p) {

    }

    @Override
    public int getViewPagerId() {
        // The base class looks up the pager by this id inside fragment_my_class_sercer.
        return R.id.server_pager;
    }

    @Override
    public int getViewId() {
        return R.layout.fragment_my_class_sercer;
    }
}
