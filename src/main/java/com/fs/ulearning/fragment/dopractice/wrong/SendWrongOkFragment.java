/*
 * Shows a screen whose goback button finishes the hosting activity. The click handler is attached
 * in load, so goback must already be bound when load runs.
 */
package com.fs.ulearning.fragment.dopractice.wrong;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.fs.ulearning.R;
import com.fs.ulearning.base.CommonFragment;

import me.tx.app.utils.OneClicklistener;

public class SendWrongOkFragment extends CommonFragment {


    @BindView(R.id.goback)
    TextView goback;

    @Override
    public int getViewId() {
        return R.layout.fragment_send_wrong_ok;
    }

    @Override
    public void load() {
        goback.setOnClickListener(new OneClicklistener() {
            @Override
            public void click(View view) {
                getBaseActivity().finish();
            }
        });
    }
}
