/*
 * Runnable that GameDescriptionCallback posts to the UI thread when the play list is empty. It
 * shows the 没有数据 toast using the dialog's context.
 */
package app.fixmsg.dialog;

import app.util.AppUtils;

public class NoDataRunnable implements Runnable { public final GameDescriptionCallback callback;

    public NoDataRunnable(GameDescriptionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        AppUtils.showToast(callback.dialog.getContext(), "没有数据");
    }
}
