/*
 * Fragment base that shows child fragments in a ViewPager run by the child fragment manager, so
 * the pages belong to this fragment and not to the activity. afterBind wires the adapter and a
 * listener that forwards selections to onScroll, then calls load(view). The public load()
 * re-enters load(view) only while a view exists. Unlike the activity version, it has no start page
 * and no changePage.
 */
package com.fs.ulearning.base;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import me.tx.app.ui.fragment.BaseFragment;

/**
 * A fragment whose ViewPager (getViewPagerId()) shows child fragments from setFragment(). After
 * binding: pages, page limit, page listener, then load(view).
 */
public abstract class CommonPagerFragment extends BaseFragment {
    public ViewPager viewPager;
    // null until the first view; the pages are made once per fragment, so a re-created view
    // shows the same child fragments
    ArrayList<BaseFragment> baseFragments;

    public abstract int getViewPagerId();

    public abstract ArrayList<BaseFragment> setFragment();

    /** Runs after the pager is set up, with the root view. */
    public abstract void load(View view);

    /** A page became selected. */
    public abstract void onScroll(int position);

    public int setPageLimit() {
        return 1;
    }

    @Override
    protected void afterBind(View view) {
        if (baseFragments == null) {
            baseFragments = setFragment();
        }
        viewPager = view.findViewById(getViewPagerId());
        // A new adapter and listener are attached each time the view is bound, because the
        // ViewPager is a new view each time.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return baseFragments.get(position);
            }

            @Override
            public int getCount() {
                return baseFragments.size();
            }
        });
        viewPager.setOffscreenPageLimit(setPageLimit());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onScroll(position);
            }
        });
        load(view);
    }

    /** Re-runs load(view) when the view exists; the pages are not reloaded. */
    @Override
    public void load() {
        // getView() is null before the view is created and after it is destroyed, so a reload
        // called then does nothing.
        if (getView() != null) {
            load(getView());
        }
    }

    public void setCurrentItem(int position) {
        // viewPager is null before the first afterBind, and this call animates to the page.
        viewPager.setCurrentItem(position);
    }

    /**
     * Returns null before the first view is created, because the list is built in afterBind.
     */
    public ArrayList<BaseFragment> getBaseFragments() {
        return baseFragments;
    }
}
