/*
 * Activity base that fills a ViewPager with the fragments from setFragment through a
 * FragmentPagerAdapter, then jumps to getStartPage without animation. The field last is shared
 * between afterBind and the page listener: it starts at the start page and is updated on every
 * selection, so changePage always gets the previous and the new position. onScroll fires after
 * changePage. setCurrentItem and getCurrentItem use viewPager, which is null until afterBind runs.
 */
package com.fs.ulearning.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.tx.app.ui.activity.BaseActivity;
import me.tx.app.ui.fragment.BaseFragment;

/**
 * A screen whose ViewPager (getViewPagerId()) shows the fragments from setFragment(). Order after
 * binding: pages, page limit, start page, page listener, then load(). changePage is not called for
 * the start page.
 */
public abstract class CommonPagerActivity extends BaseActivity {
    /** The list setFragment() returned, in page order. */
    public ArrayList<BaseFragment> baseFragments = new ArrayList<>();
    public ViewPager viewPager;
    // the page being shown, handed to changePage as the page left
    int last = 0;

    public abstract int getViewPagerId();

    /** Called once per onCreate. */
    public abstract ArrayList<BaseFragment> setFragment();

    /** A page became selected. */
    public abstract void onScroll(int position);

    /**
     * Number of pages kept alive on each side of the current one; ViewPager raises values below 1
     * to 1.
     */
    public int setPageLimit() {
        return 1;
    }

    public int getStartPage() {
        return 0;
    }

    /** The pager moved from page last to page now. */
    public void changePage(int last, int now) {
    }

    @Override
    protected void afterBind() {
        baseFragments = setFragment();
        viewPager = findViewById(getViewPagerId());
        // getItem indexes straight into setFragment's list for positions below getCount. The
        // fragments are used as returned, not created on demand.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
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
        // last is set before the jump and the listener is added after it, so the jump fires
        // neither changePage nor onScroll. For example, start page 2 leaves last = 2, and a swipe
        // to page 3 then calls changePage(2, 3).
        last = getStartPage();
        viewPager.setCurrentItem(last, false);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // changePage still sees the old last; last then becomes position, and only after
                // that does onScroll run.
                changePage(last, position);
                last = position;
                onScroll(position);
            }
        });
        load();
    }

    public void setCurrentItem(int i) {
        viewPager.setCurrentItem(i);
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    @Override
    public Map<String, String> getHeader() {
        Map<String, String> header = new HashMap<>();
        header.put("token", new ModelUserInfo().read(this).token);
        return header;
    }
}
