/*
 * Gives fragments one start-up order: the layout from getViewId is inflated, bound with
 * ButterKnife and passed to afterBind.
 */
package me.tx.app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import me.tx.app.ui.activity.BaseActivity;

/**
 * Inflates getViewId(), binds ButterKnife in onViewCreated, then calls afterBind(view). The
 * views stay bound after onDestroyView, for replies that come late.
 */
public abstract class BaseFragment extends Fragment {
    public abstract int getViewId();

    /** Runs once the view is inflated and bound. */
    protected abstract void afterBind(View view);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to
        // container itself.
        return inflater.inflate(getViewId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Bound before afterBind, so the annotated fields are set when it runs.
        ButterKnife.bind(this, view);
        afterBind(view);
    }

    public BaseActivity getBaseActivity() {
        // Throws ClassCastException when the host is not a BaseActivity, and returns null while
        // the fragment is detached.
        return (BaseActivity) getActivity();
    }

    public void load() {
    }
}
