/*
 * Shows a completion screen whose only action, the ok button, finishes the hosting activity.
 */
package com.fs.ulearning.fragment.me;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.fs.ulearning.R;
import com.fs.ulearning.base.CommonFragment;

import me.tx.app.utils.OneClicklistener;

public class CommitFinishFragment extends CommonFragment {


    @BindView(R.id.ok)
    TextView ok;

    @Override
    public int getViewId() {
        return R.layout.fragment_commit_finish;
    }

    @Override
    public void load() {
        // Set in load because ok is only filled by the view binding once the layout has been
        // inflated.
        ok.setOnClickListener(new OneClicklistener() {
            @Override
            public void click(View view) {
                getBaseActivity().finish();
            }
        });
    }
}
