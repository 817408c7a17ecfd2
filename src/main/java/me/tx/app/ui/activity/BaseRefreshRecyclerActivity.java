/*
 * Plugs a RefreshRecyclerHelper into a screen. The helper's page requests become calls to the
 * abstract load(page, result, clear), and the subclass supplies the item methods through Owner.
 * Subclasses report each finished page with loadFinish, which clears the helper's loading flag so
 * the next page can be requested.
 */
package me.tx.app.ui.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import me.tx.app.ui.widget.EmptyHolder;
import me.tx.app.ui.widget.RefreshRecyclerHelper;

/**
 * A screen holding one list (R.id.recycler, optionally inside a SwipeRefreshLayout R.id.refresh).
 * After binding: list set-up, setRefreshRecyclerActivity(), then load(1, result, true).
 */
public abstract class BaseRefreshRecyclerActivity<H extends EmptyHolder> extends BaseActivity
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
    protected void afterBind() {
        listHelper = new RefreshRecyclerHelper<H>(this) {
            @Override
            public void load(int page, boolean clear) {
                BaseRefreshRecyclerActivity.this.load(page, listResult, clear);
            }
        };
        // The whole window is searched, so R.id.recycler may sit anywhere in the layout.
        recycler = listHelper.setUp(getWindow().getDecorView(), new LinearLayoutManager(this));
        setRefreshRecyclerActivity();
        listHelper.refresh();
    }

    public abstract void setRefreshRecyclerActivity();

    /** page starts at 1; clear is true on the first load and on refresh, false when loading more */
    public abstract void load(int page, IResult result, boolean clear);

    public int getItemViewType(int position) {
        return 0;
    }

    /** reload from page 1 */
    @Override
    public void load() {
        if (listHelper != null) {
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
