/*
 * Runs the two-page correction flow under an action bar titled "纠错". The pager shows
 * SetWrongFragment first and SendWrongOkFragment second. start passes uuid as the "uuid" extra,
 * which this class does not read itself.
 */
package com.fs.ulearning.activity.pracitce;

import android.content.Context;
import android.content.Intent;

import butterknife.BindView;

import com.fs.ulearning.R;
import com.fs.ulearning.actionbar.BackTitleActionbar;
import com.fs.ulearning.base.CommonPagerActivity;
import com.fs.ulearning.fragment.dopractice.wrong.SendWrongOkFragment;
import com.fs.ulearning.fragment.dopractice.wrong.SetWrongFragment;

import java.util.ArrayList;

import me.tx.app.ui.fragment.BaseFragment;

public class SendWrongActivity extends CommonPagerActivity {

    public static void start(Context cxt, String uuid) {
        Intent intent = new Intent(cxt, SendWrongActivity.class);
        intent.putExtra("uuid", uuid);
        cxt.startActivity(intent);
    }

    @Override
    public ArrayList<BaseFragment> setFragment() {
        // List order is page order: the form first, then the confirmation page.
        ArrayList<BaseFragment> baseFragments = new ArrayList<>();
        baseFragments.add(new SetWrongFragment());
        baseFragments.add(new SendWrongOkFragment());
        return baseFragments;
    }

    @Override
    public void onScroll(int i) {

    }


    @BindView(R.id.actionbar)
    BackTitleActionbar actionbar;

    @Override
    public int getViewPagerId() {
        return R.id.pager;
    }

    @Override
    public int setContentViewId() {
        return R.layout.activity_send_wrong;
    }

    @Override
    public void load() {
        // The title is fixed rather than read from an extra.
        actionbar.init(this, "纠错");
    }
}
