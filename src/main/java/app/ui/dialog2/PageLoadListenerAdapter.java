/*
 * Drives WwjRecordDialog paging. Load-more advances page by one before reloading, and retry resets
 * page to 0, so both reload from the owner's current page value.
 */
package app.ui.dialog2;

import app.ui.adapter.AdapterListeners;

public class PageLoadListenerAdapter implements AdapterListeners.PageLoadListener {
    public final WwjRecordDialog owner;

    public PageLoadListenerAdapter(WwjRecordDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadMore() {
        owner.page++;
        owner.loadRecords();
    }

    @Override
    public void onRetry() {
        owner.page = 0;
        owner.loadRecords();
    }
}
