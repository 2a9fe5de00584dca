package app.ui.widgets;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Calls onLoadMore once when a downward scroll shows the last row, and again only after the list
 * has grown (the page arrived) or shrunk (it was reloaded).
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    private final LinearLayoutManager layoutManager;
    private int previousTotal = 0;
    private boolean loading = false;

    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int total = layoutManager.getItemCount();
        if (total != previousTotal) {
            loading = false;
            previousTotal = total;
        }
        if (dy > 0 && !loading && layoutManager.findLastVisibleItemPosition() >= total - 1) {
            loading = true;
            onLoadMore(total, dy, recyclerView);
        }
    }

    public abstract void onLoadMore(int totalItemsCount, int dy, RecyclerView recyclerView);
}
