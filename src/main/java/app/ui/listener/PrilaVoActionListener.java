/*
 * Click handler whose only action is to call PrilaVoActivity.openCustomerService for its activity.
 */
package app.ui.listener;

import android.view.View;

import com.prilaVo.PrilaVoActivity;

public class PrilaVoActionListener implements View.OnClickListener {
    public final PrilaVoActivity activity;

    public PrilaVoActionListener(PrilaVoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PrilaVoActivity.openCustomerService(activity);
    }

}
