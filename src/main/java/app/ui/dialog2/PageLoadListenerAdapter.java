package app.ui.dialog2;

import app.ui.adapter.AdapterListeners;

/**
 * Drives paging of the owner's record list. page is shared state on the owner.
 */
public class PageLoadListenerAdapter implements AdapterListeners.PageLoadListener {
    public final WwjRecordDialog.PagedListHolder parent;

    public PageLoadListenerAdapter(WwjRecordDialog.PagedListHolder pagedListHolder) {
        parent = pagedListHolder;
    }

    @Override
    public void onLoadMore() {
        // Incremented before loading. After pages 0 and 1, the next request is for page 2.
        parent.owner.page++;
        parent.owner.loadRecords();
    }

    @Override
    public void onRetry() {
        // Retry starts over from page 0.
        parent.owner.page = 0;
        parent.owner.loadRecords();
    }
}
