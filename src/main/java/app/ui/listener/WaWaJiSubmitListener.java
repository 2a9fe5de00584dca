/*
 * Submit listener that ignores its constructor argument; calling onSubmit has no effect.
 */
package app.ui.listener;

import com.prilaVo.WaWaJiActivity;

import app.user.OnSubmitListener;

public class WaWaJiSubmitListener implements OnSubmitListener {
    public WaWaJiSubmitListener(WaWaJiActivity activity) {

    }

    @Override
    public void onSubmit() {

    }

}
