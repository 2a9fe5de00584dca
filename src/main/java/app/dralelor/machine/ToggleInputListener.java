/*
 * Each click just delegates to host.showBaojiDialog; the listener keeps no state of its own.
 */
package app.dralelor.machine;

import android.view.View;

public class ToggleInputListener implements View.OnClickListener {

    public final GameMachineController host;

    public ToggleInputListener(GameMachineController host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.showBaojiDialog();
    }
}
