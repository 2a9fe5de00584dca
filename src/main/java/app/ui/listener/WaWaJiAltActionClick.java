/*
 * Click listener that passes each click on to WaWaJiActivity.openCustomerService with the activity
 * supplied to its constructor.
 */
package app.ui.listener;

import android.view.View;

import com.prilaVo.WaWaJiActivity;

public class WaWaJiAltActionClick implements View.OnClickListener {
    public final WaWaJiActivity activity;
    public WaWaJiAltActionClick(WaWaJiActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        WaWaJiActivity.openCustomerService(this.activity);
    }
}
