/*
 * Points the owning PublishDialog's image adapter at the dialog's current imagePaths list and
 * tells the adapter to redraw, using no state beyond that owner.
 */
package app.ui.dialog2;

import app.config.UploadCallback;

public class AdapterRefreshListener implements UploadCallback {

    public final PublishDialog owner;

    public AdapterRefreshListener(PublishDialog publishDialog) {
        this.owner = publishDialog;
    }

    public void refreshAdapter() {
        owner.imageAdapter.dataLists = owner.imagePaths;
        owner.imageAdapter.notifyDataSetChanged();
    }
}
