/*
 * Click handler whose only action is to call DieDieLeActivity.openCustomerService for its
 * activity.
 */
package app.ui.listener;

import android.view.View;

import com.prilaVo.DieDieLeActivity;

public class DieDieLeStartListener implements View.OnClickListener {
    public final DieDieLeActivity activity;

    public DieDieLeStartListener(DieDieLeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DieDieLeActivity.openCustomerService(activity);
    }

}
