/*
 * Shows the final screen of the password reset, where the ok button closes the hosting activity.
 */
package com.fs.ulearning.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.fs.ulearning.R;
import com.fs.ulearning.base.CommonFragment;

import me.tx.app.utils.OneClicklistener;

public class SetPswOkFragment extends CommonFragment {

    @BindView(R.id.ok)
    TextView ok;

    @Override
    public int getViewId() {
        return R.layout.fragment_set_psw_ok;
    }

    @Override
    public void load() {
        ok.setOnClickListener(new OneClicklistener() {
            @Override
            public void click(View v) {
                // Finishing the host activity leaves the whole reset flow at once, not just this
                // page.
                getBaseActivity().finish();
            }
        });
    }
}
