/*
 * Click handler whose only action is to call BouncingBallActivity.showConfirmDialog for its
 * activity; the clicked view is ignored.
 */
package app.ui.listener;

import android.view.View;

import com.prilaVo.BouncingBallActivity;

public class BouncingBallHideListener implements View.OnClickListener {
    public final BouncingBallActivity activity;

    public BouncingBallHideListener(BouncingBallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        BouncingBallActivity.showConfirmDialog(this.activity);
    }

}
