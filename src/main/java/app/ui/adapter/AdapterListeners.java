/*
 * Lays out a RecyclerView as header views, data rows, footer views and an optional load-more row.
 * getItemViewType encodes each section, and onCreateViewHolder decodes it. Data rows use the
 * layout id from getItemLayoutResId, header and footer views use -1 minus their index in
 * extraViews, and the load-more row uses TYPE_LOAD_MORE. Binding the load-more row asks
 * pageLoadListener for the next page. loading and loadError hold that to one request until
 * showLoadComplete or showLoadError is called.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter base: rows come from getItemLayoutResId and bindData, header views come
 * before them, footer views and the load-more row after them. Positions given to bindData and to
 * the listeners are positions in dataLists, headers not counted.
 */
public abstract class AdapterListeners<T> extends BaseRecyclerAdapter<T, ItemViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnOtherClickListener {
        void onOtherClick(View view, Object data);
    }

    public interface PageLoadListener {
        void onLoadMore();

        void onRetry();
    }

    /** View type of the load-more row; header and footer views get -1, -2, ... */
    public static final int TYPE_LOAD_MORE = Integer.MIN_VALUE;

    public RecyclerView mRecyclerView;
    public OnItemClickListener onItemClickListener;
    public OnOtherClickListener onOtherClickListener;
    public PageLoadListener pageLoadListener;
    public List<View> headerViews = new ArrayList<>();
    public List<View> footerViews = new ArrayList<>();
    /** Every header and footer view ever added; its index gives the view type. */
    public List<View> extraViews = new ArrayList<>();
    /**
     * Together with pageLoadListener, this decides whether the load-more row exists.
     */
    public boolean loadMore = true;
    /**
     * True from the moment a page is requested until showLoadComplete or showLoadError.
     */
    public boolean loading = false;
    /**
     * While true, binding the row requests nothing, and a tap on the row retries instead.
     */
    public boolean loadError = false;
    /**
     * The row view from the latest TYPE_LOAD_MORE holder; null until one is created.
     */
    public TextView loadMoreView;
    /** The selected row, for adapters that highlight one. */
    public int selectedPosition = 0;

    public AdapterListeners(RecyclerView recyclerView, List<T> dataLists) {
        super(dataLists);
        this.mRecyclerView = recyclerView;
    }

    public abstract int getItemLayoutResId(T item, int position);

    public abstract void bindData(ItemViewHolder holder, T item, int position);

    public Context getContext() {
        return mRecyclerView.getContext();
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public void setSelect(int position) {
        selectedPosition = position;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnOtherClickListener(OnOtherClickListener onOtherClickListener) {
        this.onOtherClickListener = onOtherClickListener;
    }

    public void setOnLoadMoreListener(PageLoadListener pageLoadListener) {
        this.pageLoadListener = pageLoadListener;
        // The load-more row exists only with a listener, so this call can change the item count.
        notifyDataSetChanged();
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
        // A view is kept in extraViews only once, even if added again, so its view type stays the
        // same.
        if (!extraViews.contains(view)) extraViews.add(view);
        notifyDataSetChanged();
    }

    public void removeHeaderView(View view) {
        headerViews.remove(view);
        // The view stays in extraViews, so adding it back later gives the same view type.
        notifyDataSetChanged();
    }

    public void addFooterView(View view) {
        footerViews.add(view);
        if (!extraViews.contains(view)) extraViews.add(view);
        notifyDataSetChanged();
    }

    public int getHeaderCount() {
        return headerViews.size();
    }

    public int getDataCount() {
        // A null list counts as empty.
        return dataLists == null ? 0 : dataLists.size();
    }

    public boolean hasLoadMoreRow() {
        return loadMore && pageLoadListener != null;
    }

    /** Switches the load-more row on or off; off means there is nothing more to load. */
    public void isLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
        notifyDataSetChanged();
    }

    /** The page load has ended: the row waits to be shown again before it asks for more. */
    public void showLoadComplete() {
        loading = false;
        loadError = false;
        if (loadMoreView != null) loadMoreView.setText("");
    }

    /** The page load failed: the row offers a retry. */
    public void showLoadError() {
        loading = false;
        loadError = true;
        if (loadMoreView != null) loadMoreView.setText("加载失败，点击重试");
    }

    @Override
    public void removeAll() {
        clear();
    }

    @Override
    public int getItemCount() {
        // Example: 2 headers, 5 rows, 1 footer and the load-more row give 9 items.
        return headerViews.size() + getDataCount() + footerViews.size() + (hasLoadMoreRow() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        int headers = headerViews.size();
        if (position < headers) {
            // The first view in extraViews gets -1, the next -2. Layout resource ids are positive,
            // so the two kinds of view type cannot collide.
            return -1 - extraViews.indexOf(headerViews.get(position));
        }
        int p = position - headers;
        if (p < getDataCount()) {
            // p is the index in dataLists: with 2 headers, position 3 is item 1.
            return getItemLayoutResId(getItem(p), p);
        }
        p -= getDataCount();
        if (p < footerViews.size()) {
            return -1 - extraViews.indexOf(footerViews.get(p));
        }
        // Past the footers only the load-more row remains, since getItemCount counts it only when
        // hasLoadMoreRow is true.
        return TYPE_LOAD_MORE;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_LOAD_MORE) {
            // Each new load-more holder replaces loadMoreView, which showLoadComplete and
            // showLoadError update.
            loadMoreView = new TextView(parent.getContext());
            loadMoreView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            loadMoreView.setGravity(Gravity.CENTER);
            loadMoreView.setPadding(0, 24, 0, 24);
            loadMoreView.setOnClickListener(v -> {
                // A tap retries only after a failed load; during loading or when idle it does
                // nothing.
                if (loadError && pageLoadListener != null) {
                    loadError = false;
                    loading = true;
                    loadMoreView.setText("加载中...");
                    pageLoadListener.onRetry();
                }
            });
            return new ItemViewHolder(loadMoreView);
        }
        if (viewType < 0) {
            return new ItemViewHolder(extraViews.get(-1 - viewType));
        }
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        int viewType = holder.getItemViewType();
        if (viewType == TYPE_LOAD_MORE) {
            // Showing the row asks for the next page, once per load.
            if (!loading && !loadError) {
                loading = true;
                loadMoreView.setText("加载中...");
                // Posted so onLoadMore runs after the current layout pass; RecyclerView does not
                // allow adapter data to change while it binds.
                mRecyclerView.post(() -> {
                    if (pageLoadListener != null) pageLoadListener.onLoadMore();
                });
            }
            return;
        }
        // Header and footer views are shown as they were given, with nothing bound.
        if (viewType < 0) {
            return;
        }
        // p is captured when the row is bound, so a click reports the data position from the row's
        // last bind.
        final int p = position - headerViews.size();
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, p);
            }
        });
        bindData(holder, getItem(p), p);
    }
}
