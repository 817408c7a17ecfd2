/*
 * Forgot-password flow in a pager of three fragments. The back image steps from page 1 back to
 * page 0 and otherwise closes the screen. The agreement and privatenotice listeners are empty.
 * phone and code are public strings held on the activity, and both start empty.
 */
package com.fs.ulearning.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.fs.ulearning.R;
import com.fs.ulearning.base.CommonPagerActivity;
import com.fs.ulearning.fragment.FindPswFragment;
import com.fs.ulearning.fragment.SetPswFragment;
import com.fs.ulearning.fragment.SetPswOkFragment;

import java.util.ArrayList;

import me.tx.app.ui.fragment.BaseFragment;
import me.tx.app.utils.OneClicklistener;

public class ForgetActivity extends CommonPagerActivity {
    public static void start(Context context) {
        context.startActivity(new Intent(context, ForgetActivity.class));
    }

    @Override
    public int getViewPagerId() {
        return R.id.pager;
    }

    @Override
    public int setContentViewId() {
        return R.layout.activity_forget;
    }

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.agreement)
    TextView agreement;
    @BindView(R.id.privatenotice)
    TextView privatenotice;

    /**
     * These start as empty strings rather than null, so calls such as isEmpty work on them before
     * any value is set.
     */
    public String phone = "";
    public String code = "";

    @Override
    public void load() {
        statusBarTextBlack();
        back.setOnClickListener(new OneClicklistener() {
            @Override
            public void click(View v) {
                // Only page 1 steps back. On page 0 or page 2, back closes the whole screen rather
                // than moving to an earlier page.
                if (getCurrentItem() == 1) {
                    setCurrentItem(0);
                    return;
                }

                finish();
            }
        });
        agreement.setOnClickListener(new OneClicklistener() {
            @Override
            public void click(View v) {

            }
        });
        privatenotice.setOnClickListener(new OneClicklistener() {
            @Override
            public void click(View v) {

            }
        });
    }


    @Override
    public ArrayList<BaseFragment> setFragment() {
        // The add order fixes the page indexes: 0 is FindPswFragment, 1 is SetPswFragment and 2 is
        // SetPswOkFragment. The back handler's index check depends on this order.
        ArrayList<BaseFragment> fragments = new ArrayList<>();
        fragments.add(new FindPswFragment());
        fragments.add(new SetPswFragment());
        fragments.add(new SetPswOkFragment());
        return fragments;
    }

    @Override
    public void onScroll(int position) {

    }


}
