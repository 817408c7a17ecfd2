/*
 * Shows one practice category's second-level courses as a tab strip over a pager, with one page
 * per course. getInstance packs a category key and course list into the arguments. load reads them
 * back, drops child fragments left from an earlier load, builds tab titles from course names, and
 * installs an adapter whose page type depends on the key. moveTo lets a parent jump to a course
 * page once load has set the adapter.
 */
package com.fs.ulearning.fragment.dopractice;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.fs.ulearning.R;
import com.fs.ulearning.base.CommonFragment;
import com.fs.ulearning.object.PracticeTypeV2;

import java.util.ArrayList;

public class PracticeLevel2Fragment extends CommonFragment {

    /**
     * Category key, re-read from the arguments each time a page is created; it decides which page
     * type is built.
     */
    String uuid = "";

    @BindView(R.id.type_tab_2)
    SlidingTabLayout tab;

    @BindView(R.id.pager2)
    ViewPager pager;

    /**
     * Course list restored in load; index i here matches tab i and page i.
     */
    ArrayList<PracticeTypeV2.PracticeTypeLevel2> level2 = null;

    public static PracticeLevel2Fragment getInstance(String uuid, ArrayList<PracticeTypeV2.PracticeTypeLevel2> level2) {
        PracticeLevel2Fragment fragment = new PracticeLevel2Fragment();
        Bundle bundle  = new Bundle();
        bundle.putString("uuid", uuid);
        bundle.putParcelableArrayList("data", level2);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void moveTo(int i) {
        pager.setCurrentItem(i);
    }

    @Override
    public int getViewId() {
        return R.layout.fragment_practice_level2;
    }

    /**
     * Removes every child fragment in one transaction, committed at once and allowed after state
     * save, so pages cached under an earlier adapter are not reused when load runs again.
     */
    public void clearPagerCache() {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        for (int i = 0; i < getChildFragmentManager().getFragments().size(); i++) {
            Fragment f = getChildFragmentManager().getFragments().get(i);
            if (f != null) {
                ft.remove(f);
            }
        }
        ft.commitNowAllowingStateLoss();
    }

    @Override
    public void load() {
        clearPagerCache();
        level2 = getArguments().getParcelableArrayList("data");
        String[] titles = new String[level2.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = level2.get(i).specialtyName;
        }
        getChildFragmentManager().getFragments().clear();
        pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                // Example: "chapter_exercise" gives a chapter page for the course at i, while any
                // key not listed gives a paper list filtered by that key and the course uuid.
                uuid = getArguments().getString("uuid");
                switch (uuid) {
                    case "intelligent_exercise":
                        return IntelligentPracticeFragment.getInstance(level2.get(i).specialtyName, level2.get(i).specialtyUuid);
                    case "chapter_exercise":
                        return PracticeChapterFragment.getInstance(level2.get(i).specialtyUuid, level2.get(i).specialtyName);
                    default:
                        return PracticePaperFragment.getInstance(uuid, level2.get(i).specialtyUuid);
                }
            }

            @Override
            public int getCount() {
                return titles.length;
            }
        });

        tab.setViewPager(pager, titles);
        tab.notifyDataSetChanged();
    }
}
