package com.fs.ulearning.base;

import me.tx.app.ui.fragment.RefreshRecyclerFragment;
import me.tx.app.ui.widget.EmptyHolder;

/**
 * A list fragment; the list set-up and the first load come from RefreshRecyclerFragment.
 */
public abstract class CommonRecyclerFragment<T extends EmptyHolder> extends RefreshRecyclerFragment<T> {
}
