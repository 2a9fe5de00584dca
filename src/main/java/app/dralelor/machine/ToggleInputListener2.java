/*
 * Each click just delegates to host.showBaojiDialog; the listener keeps no state of its own.
 */
package app.dralelor.machine;

import android.view.View;

public class ToggleInputListener2 implements View.OnClickListener {

    public final GameMachineCoordinator host;

    public ToggleInputListener2(GameMachineCoordinator host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.showBaojiDialog();
    }
}
