/*
 * Turns an adapter's other-click into a machine jump: the clicked item's data, a String, becomes
 * AppState.lastRequestTag, and an MqttService_JumpMachine HttpEvent is posted on the default
 * EventBus.
 */
package app.ui.dialog2;

import android.view.View;

import com.example.event.HttpEvent;

import app.ui.adapter.AdapterListeners;
import app.config.AppState;
import app.config.EventType;

import org.greenrobot.eventbus.EventBus;

public class JumpMachineClickListener implements AdapterListeners.OnOtherClickListener {
    public JumpMachineClickListener(RemainMachineDialog dialog) {
    }

    @Override
    public void onOtherClick(View v, Object data) {
        AppState.lastRequestTag = (String) data;
        EventBus.getDefault().post(new HttpEvent(EventType.MqttService_JumpMachine.getIndex()));
    }
}
