/*
 * Each click calls WaWaJiActivity.applyStatus with the opposite of isRequesting, the flag the
 * state listener also writes.
 */
package app.ui.listener;

import android.view.View;

import com.prilaVo.WaWaJiActivity;

public class WaWaJiToggleClick implements View.OnClickListener {
    public final WaWaJiActivity activity;
    public WaWaJiToggleClick(WaWaJiActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        WaWaJiActivity.applyStatus(this.activity, !this.activity.isRequesting);
    }
}
