/*
 * Top-level practice screen: it fetches the practice categories for the user's major and shows
 * them as tabs, each page a PracticeLevel2Fragment holding that category's courses. load zeroes
 * the action bar height and sends the request, and the reply refills typeV2ArrayList. setUI then
 * runs on the UI thread: it clears old child fragments, rebuilds fragmentArrayList in tab order,
 * and sets a new adapter. toPage relies on both lists being filled and aligned, so it only has an
 * effect after setUI has run.
 */
package com.fs.ulearning.fragment.dopractice;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.flyco.tablayout.SlidingTabLayout;
import com.fs.ulearning.API;
import com.fs.ulearning.R;
import com.fs.ulearning.actionbar.BackTitleActionbar;
import com.fs.ulearning.base.CommonFragment;
import com.fs.ulearning.base.ModelUserInfo;
import com.fs.ulearning.object.PracticeTypeV2;

import java.util.ArrayList;

import me.tx.app.network.IGetArray;
import me.tx.app.network.ParamList;

public class PracticeV2Fragment extends CommonFragment {

    @BindView(R.id.pager)
    ViewPager pager;

    @BindView(R.id.type_tab)
    SlidingTabLayout tab;

    @BindView(R.id.actionbar)
    BackTitleActionbar actionbar;

    /**
     * Categories from the last successful reply; position i matches tab i and fragmentArrayList
     * entry i.
     */
    ArrayList<PracticeTypeV2> typeV2ArrayList = new ArrayList<>();

    /**
     * One level-2 page per category, built up front so that toPage can reach a page by index.
     */
    ArrayList<PracticeLevel2Fragment> fragmentArrayList = new ArrayList<>();
    FragmentPagerAdapter pagerAdapter;
    @Override
    public int getViewId() {
        return R.layout.fragment_practice_v2;
    }

    /**
     * Selects the tab of the first category whose uuid equals tuuid, then moves that page's pager
     * to the course matching suuid, if any. Example: tuuid matching category 1 and suuid matching
     * its course 2 selects tab 1 and calls moveTo(2). No category match changes nothing.
     */
    public void toPage(String tuuid, String suuid) {
        for (int i = 0; i < typeV2ArrayList.size(); i++) {
            if (typeV2ArrayList.get(i).uuid.equals(tuuid)) {
                tab.setCurrentTab(i);
                if (suuid != null) {
                    for (int j = 0; j < typeV2ArrayList.get(i).course.size(); j++) {
                        if (typeV2ArrayList.get(i).course.get(j).specialtyUuid.equals(suuid)) {
                            fragmentArrayList.get(i).moveTo(j);
                            return;
                        }
                    }
                }
                return;
            }
        }
    }

    @Override
    public void load() {
        actionbar.setHeight(0);
        actionbar.init(getBaseActivity(), "");
        getBaseActivity().center.req(API.PRACTICE_V2 + new ModelUserInfo().read(getBaseActivity()).major.uuid, new ParamList().add("isApp", "true"), new IGetArray(getBaseActivity()) {
            @Override
            public void sucArray(JSONArray tList) {
                typeV2ArrayList.clear();
                typeV2ArrayList.addAll(tList.toJavaList(PracticeTypeV2.class));
                getBaseActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setUI();
                    }
                });
            }

            @Override
            public void failed(String code, String msg) {
                getBaseActivity().center.toast(msg);
            }
        });
    }

    public void clearPagerCache() {
        // The held pages are dropped first so that setUI rebuilds the list from scratch.
        fragmentArrayList.clear();
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        for (int i = 0; i < getChildFragmentManager().getFragments().size(); i++) {
            Fragment f = getChildFragmentManager().getFragments().get(i);
            if (f != null) {
                ft.remove(f);
            }
        }
        ft.commitNowAllowingStateLoss();
    }
    public void setUI() {
        clearPagerCache();
        String[] titles = new String[typeV2ArrayList.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = typeV2ArrayList.get(i).paperClassifyName;
            fragmentArrayList.add(PracticeLevel2Fragment.getInstance(typeV2ArrayList.get(i).uuid, typeV2ArrayList.get(i).course));
        }
        // getItem returns the prebuilt instance for position i, so the pager shows the same
        // objects that toPage later calls moveTo on.
        pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return fragmentArrayList.get(i);
            }

            @Override
            public int getCount() {
                return titles.length;
            }
        };
        pager.setAdapter(pagerAdapter);
        tab.setViewPager(pager, titles);
        tab.notifyDataSetChanged();
    }
}
