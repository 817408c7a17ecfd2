/*
 * Fragment base whose afterBind hook only calls load; the bound view is not used.
 */
package com.fs.ulearning.base;

import android.view.View;

import me.tx.app.ui.fragment.BaseFragment;

/**
 * A plain fragment: load() runs once the view is bound, and again whenever a caller reloads it.
 */
public abstract class CommonFragment extends BaseFragment {

    @Override
    protected void afterBind(View view) {
        load();
    }
}
