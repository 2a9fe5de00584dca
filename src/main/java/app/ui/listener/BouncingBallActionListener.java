/*
 * Click handler that forwards any click to BouncingBallActivity.openCustomerService for the
 * activity it was built with; the clicked view is not examined.
 */
package app.ui.listener;

import android.view.View;

import com.prilaVo.BouncingBallActivity;

public class BouncingBallActionListener implements View.OnClickListener {
    public final BouncingBallActivity activity;

    public BouncingBallActionListener(BouncingBallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        BouncingBallActivity.openCustomerService(this.activity);
    }

}
