/*
 * Applies confirmed auto-push settings for the DieDieLe screen: stores the flag and a level on the
 * activity, then restarts or stops the fragment's openFireTask on the shared XHttp handler and
 * shows or hides its controls. The duration argument is not read.
 */
package app.ui.listener;

import android.view.View;

import com.example.http.okhttp.XHttp;
import com.prilaVo.DieDieLeActivity;

import app.dralelor.machine.DieDieLeFragment;
import app.push.dialog.DraleLorSettingDialog;

public class DieDieLeProgressCallback implements DraleLorSettingDialog.SettingConfirmListener {
    public final DieDieLeActivity activity;

    public DieDieLeProgressCallback(DieDieLeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSettingConfirmed(boolean level, int value, int duration) {
        this.activity.autoPushEnabled = level;
        // Stored one above the dialog value, so a value of 0 becomes level 1.
        this.activity.pushLevel = value + 1;
        DieDieLeFragment fragment = DieDieLeActivity.diediele;
        if (fragment != null && (fragment instanceof DieDieLeFragment)) {
            // Restart the auto-push task only when it is enabled
            XHttp.handler.removeCallbacks(fragment.openFireTask);
            // Because pending posts were removed just above, confirming again while enabled posts
            // one fresh copy rather than adding another.
            if (level) {
                XHttp.handler.post(fragment.openFireTask);
                fragment.setControlVisibility(View.VISIBLE);
            } else {
                // GONE, unlike INVISIBLE, frees the controls' layout space while auto-push is off.
                fragment.setControlVisibility(View.GONE);
            }
        }
    }

}
