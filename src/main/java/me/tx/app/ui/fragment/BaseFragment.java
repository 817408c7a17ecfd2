package me.tx.app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import me.tx.app.ui.activity.BaseActivity;

/**
 * Inflates getViewId(), binds ButterKnife in onViewCreated (unbinds in onDestroyView), then
 * calls afterBind(view).
 */
public abstract class BaseFragment extends Fragment {
    Unbinder unbinder;

    public abstract int getViewId();

    /** Runs once the view is inflated and bound. */
    protected abstract void afterBind(View view);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getViewId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        afterBind(view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    public void load() {
    }
}
