/*
 * Activity base that puts one fragment into the getContainerId() container, with getBundle() as
 * its arguments, and then calls setView. The fragment is created only when the container is empty.
 * getHeader sends the stored login token with each request.
 */
package com.fs.ulearning.base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

import me.tx.app.ui.activity.BaseActivity;

/**
 * A screen hosting one fragment in the container getContainerId(), then setView().
 */
public abstract class CommonFragmentActivity extends BaseActivity {

    public abstract void setView();

    public abstract int getContainerId();

    public abstract Fragment getFragment();

    /** Arguments for the fragment; null for none. */
    public abstract Bundle getBundle();

    @Override
    protected void afterBind() {
        // After a re-creation the fragment manager has already restored the fragment.
        if (getSupportFragmentManager().findFragmentById(getContainerId()) == null) {
            // getFragment and getBundle run only on first creation, not after a restore, so
            // per-launch set-up placed in them is skipped on re-creation.
            Fragment fragment = getFragment();
            Bundle bundle = getBundle();
            if (bundle != null) {
                fragment.setArguments(bundle);
            }
            // replace drops anything already in the container. commit schedules the transaction
            // instead of running it at once, so the fragment is not attached yet when setView
            // runs.
            getSupportFragmentManager().beginTransaction().replace(getContainerId(), fragment).commit();
        }
        setView();
    }

    @Override
    public Map<String, String> getHeader() {
        Map<String, String> header = new HashMap<>();
        header.put("token", new ModelUserInfo().read(this).token);
        return header;
    }
}
