/*
 * Hosts the three class lists as pages under a tab strip, in the order SchoolClassFragment,
 * CountryClassFragment, NoNeedClassFragment. setFragment builds the pages. load sets three tab
 * titles in the same order and turns tab taps into setCurrentItem, while onScroll moves the tab to
 * follow pager swipes, keeping tab index and page index in step. refresh asks every page to load
 * again. MyClass is the row model that all three lists parse from the server reply.
 */
package com.fs.ulearning.fragment.study;

import android.view.View;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.fs.ulearning.R;
import com.fs.ulearning.actionbar.BackTitleActionbar;
import com.fs.ulearning.base.CommonPagerFragment;
import com.fs.ulearning.base.TabEnty;

import java.util.ArrayList;

import me.tx.app.ui.fragment.BaseFragment;

public class StudyV2Fragment extends CommonPagerFragment{
    @BindView(R.id.actionbar)
    BackTitleActionbar actionbar;
    ArrayList<BaseFragment>fragmentArrayList=new ArrayList<>();
    @BindView(R.id.type_tab)
    CommonTabLayout tab;
    @Override
    public int setPageLimit() {
        // Returns 3, the number of pages built in setFragment.
        return 3;
    }

    @Override
    public ArrayList<BaseFragment> setFragment() {
        // Clearing first stops a repeated call from adding a second set of pages. Each page's
        // index must match its tab's position in load.
        fragmentArrayList.clear();
        fragmentArrayList.add(new SchoolClassFragment());
        fragmentArrayList.add(new CountryClassFragment());
        fragmentArrayList.add(new NoNeedClassFragment());
        return fragmentArrayList;
    }

    /**
     * Reloads every page in fragmentArrayList. Before setFragment has run, the list is empty and
     * nothing happens.
     */
    public   void refresh(){
        for(BaseFragment f:fragmentArrayList){
            f.load();
        }
    }

    @Override
    public void load(View view) {
        actionbar.setHeight(0);
        actionbar.init(getBaseActivity(),"");
        ArrayList<CustomTabEntity> tabEnties=new ArrayList<>();
        // Titles are added in the same order as the pages in setFragment, so tab i selects page i.
        tabEnties.add(new TabEnty() {
            @Override
            public String getTabTitle() {
                return "学分认定课";
            }
        });
        tabEnties.add(new TabEnty() {
            @Override
            public String getTabTitle() {
                return "国家统考课";
            }
        });
        tabEnties.add(new TabEnty() {
            @Override
            public String getTabTitle() {
                return "综合素质课";
            }
        });
        tab.setTabData(tabEnties);
        // Reselecting the current tab does nothing.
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

    /**
     * Keeps the tab strip in step when the user swipes between pages instead of tapping a tab.
     */
    @Override
    public void onScroll(int position) {
        tab.setCurrentTab(position);
    }

    @Override
    public int getViewPagerId() {
        return R.id.pager;
    }

    /**
     * Row model filled by JSON.parseArray from specialtyDtos. Fields the JSON omits keep their
     * defaults, 0 for progress and empty strings for the rest.
     */
    public static  class MyClass{
        public float progress=0.f;
        public String specialtyName="";
        public String specialtyUuid="";
        public String credit="";
        public String type="";

    }
    @Override
    public int getViewId() {
        return R.layout.fragment_study_v2;
    }
}
