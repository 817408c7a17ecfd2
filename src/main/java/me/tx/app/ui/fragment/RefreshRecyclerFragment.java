/*
 * Uses the same list wiring as the activity base, but tied to the lifetime of the fragment's view.
 * The helper is rebuilt in every afterBind. When the view goes away, both recycler and the
 * helper's view references are cleared, so a loadFinish that arrives after that only resets the
 * loading flag.
 */
package me.tx.app.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import me.tx.app.ui.widget.EmptyHolder;
import me.tx.app.ui.widget.RefreshRecyclerHelper;

/**
 * A fragment holding one list (R.id.recycler, optionally inside a SwipeRefreshLayout R.id.refresh).
 * After binding: list set-up, setSwipeRecyclerFragment(view), then load(1, result, true).
 * recycler is null while the fragment has no view.
 */
public abstract class RefreshRecyclerFragment<H extends EmptyHolder> extends BaseFragment
        implements RefreshRecyclerHelper.Owner<H> {
    public interface IResult {
    }

    public RecyclerView recycler;
    private RefreshRecyclerHelper<H> listHelper;
    /**
     * The same empty IResult is passed to every load.
     */
    private final IResult listResult = new IResult() {
    };

    @Override
    protected void afterBind(View view) {
        listHelper = new RefreshRecyclerHelper<H>(this) {
            @Override
            public void load(int page, boolean clear) {
                RefreshRecyclerFragment.this.load(page, listResult, clear);
            }
        };
        // Searches only the fragment's view; getLayoutManager can be overridden, for example to
        // return a grid.
        recycler = listHelper.setUp(view, getLayoutManager());
        setSwipeRecyclerFragment(view);
        listHelper.refresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // recycler doubles as the "view exists" flag that load() checks.
        recycler = null;
        if (listHelper != null) {
            // Drops the helper's view references, so a late loadFinish finds no views to update.
            listHelper.clear();
        }
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    public abstract void setSwipeRecyclerFragment(View view);

    /** page starts at 1; clear is true on the first load and on refresh, false when loading more */
    public abstract void load(int page, IResult result, boolean clear);

    public int getItemViewType(int position) {
        return 0;
    }

    /** reload from page 1; does nothing before the view exists (the first load comes with it) */
    @Override
    public void load() {
        if (recycler != null) {
            listHelper.refresh();
        }
    }

    public void setUnLoadMore() {
        // listHelper is created in afterBind, so this works only from then on.
        listHelper.setUnLoadMore();
    }

    /** redraws the list and stops the refresh spinner; callable from any thread */
    public void loadFinish() {
        if (listHelper != null) {
            listHelper.loadFinish();
        }
    }
}
