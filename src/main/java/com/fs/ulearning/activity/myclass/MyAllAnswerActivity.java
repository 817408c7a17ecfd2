/*
 * Hosts a MyClassAllAnswerFragment in R.id.container under a back-and-title action bar. The bar's
 * title is read from the launching intent. The fragment is created with no argument bundle.
 */
package com.fs.ulearning.activity.myclass;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.fs.ulearning.R;
import com.fs.ulearning.actionbar.BackTitleActionbar;
import com.fs.ulearning.base.CommonFragmentActivity;
import com.fs.ulearning.fragment.home.myclass.MyClassAllAnswerFragment;

public class MyAllAnswerActivity extends CommonFragmentActivity{
    @BindView(R.id.actionbar)
    BackTitleActionbar actionbar;

    /**
     * Puts title and uuid into the intent. setView reads only the title back, to label the action
     * bar.
     */
    public static void start(Context c,String title,String uuid)
    {
        Intent in = new Intent(c,MyAllAnswerActivity.class);
        in.putExtra("title",title);
        in.putExtra("uuid",uuid);
        c.startActivity(in);
    }

    @Override
    public int getContainerId() {
        return R.id.container;
    }

    @Override
    public Fragment getFragment() {
        return new MyClassAllAnswerFragment();
    }

    @Override
    public Bundle getBundle() {
        // Returning null means the fragment is given no arguments.
        return null;
    }

    @Override
    public int setContentViewId() {
        return R.layout.activity_my_all_answer;
    }

    @Override
    public void setView() {
        // Runs after the layout is inflated and the action bar bound, since it dereferences
        // actionbar.
        actionbar.closeAddMargin();
        actionbar.init(this,getIntent().getStringExtra("title"));
    }
}
