/*
 * Click listener that calls WaWaJiActivity.showRechargeDialog for the stored activity whenever the
 * view is clicked.
 */
package app.ui.listener;

import android.view.View;

import com.prilaVo.WaWaJiActivity;

public class WaWaJiActionClick implements View.OnClickListener {
    public final WaWaJiActivity activity;
    public WaWaJiActionClick(WaWaJiActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        WaWaJiActivity.showRechargeDialog(this.activity);
    }
}
