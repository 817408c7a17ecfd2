/*
 * Drives one paged list. setUp finds the views and installs an adapter that forwards to the owner.
 * refresh and the scroll listener ask the subclass for a page through load and set loading, and
 * loadFinish clears it on the main thread. page and loading are the shared state: while loading is
 * true, reaching the end of the list starts no further request.
 */
package me.tx.app.ui.widget;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import me.tx.app.R;

/**
 * The list logic shared by BaseRefreshRecyclerActivity and RefreshRecyclerFragment: finds
 * R.id.recycler and the optional R.id.refresh, adapts the owner's item methods, refreshes from
 * page 1 and loads the next page when the list is scrolled to its end.
 */
public abstract class RefreshRecyclerHelper<H extends EmptyHolder> {
    /** The item methods both list bases declare for their subclasses. */
    public interface Owner<H> {
        int getItemCount();

        H onCreateViewHolder(ViewGroup parent, int viewType);

        void onBindViewHolder(H holder, int position);

        int getItemViewType(int position);
    }

    final Owner<H> owner;
    public RecyclerView recycler;
    SwipeRefreshLayout refresh;
    /**
     * Last page asked for: 1 after refresh, and one higher for each end-of-list load.
     */
    int page = 1;
    boolean loadMore = true;
    /**
     * Set whenever a page is requested, and cleared only by loadFinish.
     */
    boolean loading = false;
    /**
     * loadFinish posts through it, so the flag and the adapter are only touched on the main
     * thread.
     */
    final Handler main = new Handler(Looper.getMainLooper());

    public RefreshRecyclerHelper(Owner<H> owner) {
        this.owner = owner;
    }

    /** asks the owner for a page; clear is true for page 1 */
    public abstract void load(int page, boolean clear);

    public RecyclerView setUp(View root, RecyclerView.LayoutManager layoutManager) {
        // root must contain R.id.recycler; R.id.refresh may be absent, which leaves refresh null
        // and pull-to-refresh off.
        recycler = root.findViewById(R.id.recycler);
        refresh = root.findViewById(R.id.refresh);
        recycler.setLayoutManager(layoutManager);
        // The adapter keeps no data: every count, holder and view type comes from the owner on
        // demand, so notifyDataSetChanged shows the owner's current items.
        recycler.setAdapter(new RecyclerView.Adapter<H>() {
            @Override
            public H onCreateViewHolder(ViewGroup parent, int viewType) {
                return owner.onCreateViewHolder(parent, viewType);
            }

            @Override
            public void onBindViewHolder(H holder, int position) {
                owner.onBindViewHolder(holder, position);
            }

            @Override
            public int getItemCount() {
                return owner.getItemCount();
            }

            @Override
            public int getItemViewType(int position) {
                return owner.getItemViewType(position);
            }
        });
        if (refresh != null) {
            refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    refresh();
                }
            });
        }
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // dy > 0 limits this to downward scrolls, and canScrollVertically(1) being false
                // means the end is reached. Example: after refresh, page is 1; reaching the end
                // calls load(2, false), and nothing more happens until loadFinish.
                if (dy > 0 && loadMore && !loading && !recyclerView.canScrollVertically(1)) {
                    loading = true;
                    page++;
                    load(page, false);
                }
            }
        });
        return recycler;
    }

    public void setUnLoadMore() {
        loadMore = false;
    }

    /** first load and pull-to-refresh: page 1, clear first */
    public void refresh() {
        // Resets paging even while another load is running; loading stays true until the next
        // loadFinish.
        page = 1;
        loading = true;
        load(1, true);
    }

    /** callable from any thread */
    public void loadFinish() {
        main.post(new Runnable() {
            @Override
            public void run() {
                loading = false;
                // After clear, recycler is null, so the post only resets loading.
                if (recycler != null && recycler.getAdapter() != null) {
                    recycler.getAdapter().notifyDataSetChanged();
                }
                if (refresh != null) {
                    refresh.setRefreshing(false);
                }
            }
        });
    }

    /** the views are gone (fragment view destroyed) */
    public void clear() {
        recycler = null;
        refresh = null;
    }
}
