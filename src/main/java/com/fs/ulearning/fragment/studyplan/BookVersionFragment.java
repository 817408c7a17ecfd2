/*
 * Hosts two pages of BookVersionListFragment in a pager and lets a radio group switch between
 * them. Page 0 is built with argument 0 and page 1 with argument 1. The radio listener maps each
 * button to one of those indices, so the order in setFragment and the indices in load must stay in
 * step.
 */
package com.fs.ulearning.fragment.studyplan;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.fs.ulearning.R;
import com.fs.ulearning.base.CommonPagerFragment;

import java.util.ArrayList;

import me.tx.app.ui.fragment.BaseFragment;

public class BookVersionFragment extends CommonPagerFragment {

    @BindView(R.id.group)
    RadioGroup group;

    @Override
    public ArrayList<BaseFragment> setFragment() {
        ArrayList<BaseFragment> fragmentArrayList = new ArrayList<>();
        fragmentArrayList.add(BookVersionListFragment.getInstance(0));
        fragmentArrayList.add(BookVersionListFragment.getInstance(1));
        return fragmentArrayList;
    }

    @Override
    public void onScroll(int position) {

    }

    @Override
    public void load(View view) {
        // The country button shows page 1, which holds the generalExamination versions, and the
        // school button shows page 0; any other checked id leaves the page unchanged.
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (group.getCheckedRadioButtonId()) {
                    case R.id.country:
                        setCurrentItem(1);
                        break;
                    case R.id.school:
                        setCurrentItem(0);
                        break;
                }
            }
        });
    }

    @Override
    public int getViewPagerId() {
        return R.id.pager;
    }

    @Override
    public int getViewId() {
        return R.layout.fragment_book_plan;
    }
}
