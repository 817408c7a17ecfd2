/*
 * Hosts a two-page pager of exam lists, school exams first and country exams second, and lets a
 * radio group pick the page. setFragment fixes the page order. load(View) maps each radio button
 * id to a page index. load() forwards a reload to every child list as well as itself.
 */
package com.fs.ulearning.fragment.examcenter;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.fs.ulearning.R;
import com.fs.ulearning.base.CommonPagerFragment;

import java.util.ArrayList;

import me.tx.app.ui.fragment.BaseFragment;

public class JoinExamV2Fragment extends CommonPagerFragment {
    @BindView(R.id.group)
    RadioGroup group;

    @Override
    public ArrayList<BaseFragment> setFragment() {
        // The order sets the page index. SchoolExamFragment must stay at 0 and CountryExamFragment
        // at 1 to match the setCurrentItem calls for the school and country radio ids.
        ArrayList<BaseFragment> fragmentArrayList = new ArrayList<>();
        fragmentArrayList.add(new SchoolExamFragment());
        fragmentArrayList.add(new CountryExamFragment());
        return fragmentArrayList;
    }

    /** ExamCenterV2Activity reloads this tab after a payment (PAY_FINISH): its lists reload too. */
    @Override
    public void load() {
        super.load();
        for (BaseFragment f : getBaseFragments()) {
            f.load();
        }
    }

    @Override
    public void load(View view) {
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {

                // The checked id is read from the group rather than from the callback argument.
                // Any id other than school or country leaves the current page unchanged.
                switch (radioGroup.getCheckedRadioButtonId()) {
                    case R.id.school:
                        setCurrentItem(0);
                        break;
                    case R.id.country:
                        setCurrentItem(1);
                        break;
                }
            }
        });
    }

    @Override
    public void onScroll(int i) {

    }

    @Override
    public int getViewPagerId() {
        return R.id.pager;
    }

    @Override
    public int getViewId() {
        return R.layout.fragment_join_exam_v2;
    }
}
