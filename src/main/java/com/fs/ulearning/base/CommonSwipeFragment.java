/*
 * Fragment base with pull-to-refresh: afterBind finds R.id.refresh, colours its spinner with the
 * base colour and makes a pull call load. Subclasses call loadFinish when loading ends. It posts
 * to the main thread and checks refresh, which onDestroyView clears, so a late callback after the
 * view is gone does nothing.
 */
package com.fs.ulearning.base;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fs.ulearning.R;

import me.tx.app.ui.fragment.BaseFragment;

/**
 * A fragment inside a SwipeRefreshLayout (R.id.refresh): setSwipFragment(view) runs once the view
 * is bound, then load(); pulling down calls load() again.
 */
public abstract class CommonSwipeFragment extends BaseFragment {
    SwipeRefreshLayout refresh;
    /**
     * This handler is bound to the main looper, so loadFinish can be called from callbacks on
     * other threads.
     */
    final Handler main = new Handler(Looper.getMainLooper());

    public abstract void setSwipFragment(View view);

    @Override
    protected void afterBind(View view) {
        refresh = view.findViewById(R.id.refresh);
        refresh.setColorSchemeColors(getResources().getColor(R.color.base));
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                load();
            }
        });
        setSwipFragment(view);
        // The first load does not come from a pull, so SwipeRefreshLayout shows no spinner for it
        // unless setRefreshing(true) is called.
        load();
    }

    /** Stops the refresh spinner; callable from any thread. */
    public void loadFinish() {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (refresh != null) {
                    refresh.setRefreshing(false);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        refresh = null;
    }
}
