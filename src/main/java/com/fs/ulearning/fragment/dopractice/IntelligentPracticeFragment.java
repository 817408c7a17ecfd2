/*
 * Hosts two practice modes behind a radio group and swaps a child fragment into the container each
 * time the checked button changes. A fresh child is made on every switch and gets this fragment's
 * own arguments, the title and uuid from getInstance, so it starts from scratch instead of keeping
 * earlier state. The by-type mode is shown when load runs.
 */
package com.fs.ulearning.fragment.dopractice;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.fs.ulearning.R;
import com.fs.ulearning.base.CommonFragment;

import me.tx.app.ui.fragment.BaseFragment;

public class IntelligentPracticeFragment extends CommonFragment {
    @BindView(R.id.group)
    RadioGroup group;
    @BindView(R.id.container)
    LinearLayout container;

    FragmentManager fragmentManager;

    /**
     * Child currently placed in the container; it is kept when the id matches neither button.
     */
    BaseFragment baseFragment = null;

    public static IntelligentPracticeFragment getInstance(String title, String uuid){
        IntelligentPracticeFragment fragment = new IntelligentPracticeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("uuid", uuid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getViewId() {
        return R.layout.fragment_intelligent_practice;
    }

    @Override
    public void load() {
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                showFragments(group.getCheckedRadioButtonId());
            }
        });
        showFragments(R.id.by_type);
    }

    public void showFragments(int id){
        fragmentManager = getChildFragmentManager();
        FragmentTransaction trans = fragmentManager.beginTransaction();
        if (id == R.id.by_type){
            baseFragment = new ByTypeIntelligentFragment();
            baseFragment.setArguments(getArguments());
        }else if (id == R.id.by_random){
            baseFragment = new ByRandomIntelligentFragment();
            baseFragment.setArguments(getArguments());
        }
        // replace removes whatever the container held before it adds the new child.
        trans.replace(R.id.container, baseFragment);
        trans.commit();
    }
}
