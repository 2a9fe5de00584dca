/*
 * Stores auto-push settings from DraleLorSettingDialog on NewVerticalGameActivity. When its
 * gameFragment exists, it restarts or stops that fragment's autoFireRunnable on XHttp.handler and
 * shows or hides its control.
 */
package app.ui.listener;

import android.view.View;

import com.example.http.okhttp.XHttp;
import com.prilaVo.NewVerticalGameActivity;

import app.dralelor.machine.DraleLorFragment2;
import app.push.dialog.DraleLorSettingDialog;

public class NewVerticalGameProgressListener implements DraleLorSettingDialog.SettingConfirmListener {
    public final NewVerticalGameActivity activity;
    public NewVerticalGameProgressListener(NewVerticalGameActivity activity){
        this.activity = activity;
    }
    @Override
    public void onSettingConfirmed(boolean selected, int index, int speed) {
        this.activity.autoPushEnabled = selected;
        // The index is zero-based and the level one-based, so index 1 stores pushLevel 2; the
        // speed argument is ignored.
        this.activity.pushLevel = index + 1;
        DraleLorFragment2 sPreview = NewVerticalGameActivity.gameFragment;
        // gameFragment is already typed DraleLorFragment2, so only the null check decides this
        // branch.
        if (sPreview != null && sPreview instanceof DraleLorFragment2) {
            DraleLorFragment2 draleLorFragment = sPreview;
            // restart the auto-push task and show or hide its indicator
            XHttp.handler.removeCallbacks(draleLorFragment.autoFireRunnable);
            // Any earlier post was removed just above, so selecting again does not stack runs.
            if (selected) {
                XHttp.handler.post(draleLorFragment.autoFireRunnable);
                draleLorFragment.setControlVisibility(View.VISIBLE);
            } else {
                draleLorFragment.setControlVisibility(View.GONE);
            }
        }
    }
}
