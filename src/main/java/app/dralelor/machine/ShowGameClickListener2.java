/*
 * Sends the "showGame" player command through the owning coordinator's game activity each time the
 * view is clicked.
 */
package app.dralelor.machine;

import android.view.View;

public class ShowGameClickListener2 implements View.OnClickListener {
    public final GameMachineCoordinator owner;

    public ShowGameClickListener2(GameMachineCoordinator owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.gameActivity.sendPlayerCommand("showGame");
    }
}
