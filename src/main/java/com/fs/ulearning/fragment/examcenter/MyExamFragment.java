package com.fs.ulearning.fragment.examcenter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.fs.ulearning.R;
import com.fs.ulearning.base.CommonFragment;

import java.util.ArrayList;

import me.tx.app.ui.fragment.BaseFragment;

public class MyExamFragment extends CommonFragment {
    @BindView(R.id.tab)
    SlidingTabLayout tab;
    @BindView(R.id.pager)
    ViewPager pager;

    @Override
    public int getViewId() {
        return R.layout.fragment_my_exam;
    }

    @Override
    public void load() {
        final ArrayList<BaseFragment> fragmentArrayList = new ArrayList<>();
        // titles and statusKeys are parallel arrays. titles holds the tab titles and statusKeys the
        // status key passed to each page, so both must keep the same order and length.
        String[] titles = new String[]{"全部", "待考试", "缺考", "考试完成", "阅卷中", "缴费失败"};
        String[] statusKeys = new String[]{"quan_bu",
                "dai_kao_shi",
                "que_kao",
                "kao_shi_wan_cheng",
                "yue_juan_zhong",
                "jiao_fei_shi_bai"};
        // The bound 6 must equal both arrays' lengths. Adding a status means changing all three.
        for (int i = 0; i < 6; i++) {
            MyExamListFragment myExamListFragment = new MyExamListFragment();
            Bundle bundle=new Bundle();
            bundle.putString("type",statusKeys[i]);
            myExamListFragment.setArguments(bundle);
            fragmentArrayList.add(myExamListFragment);
        }

        // Each page is built up front and handed out by index, so position i always shows the
        // status statusKeys[i].
        FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return fragmentArrayList.get(i);
            }

            @Override
            public int getCount() {
                return fragmentArrayList.size();
            }
        };
        pager.setAdapter(fragmentPagerAdapter);
        // titles gives the tab titles, one per adapter page.
        tab.setViewPager(pager, titles);
    }
}
