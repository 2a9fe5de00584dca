/*
 * Click handler whose only action is to call PrilaVoActivity.showSettingDialog for its activity.
 */
package app.ui.listener;

import android.view.View;

import com.prilaVo.PrilaVoActivity;

public class PrilaVoHideListener implements View.OnClickListener {
    public final PrilaVoActivity activity;

    public PrilaVoHideListener(PrilaVoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PrilaVoActivity.showSettingDialog(activity);
    }

}
