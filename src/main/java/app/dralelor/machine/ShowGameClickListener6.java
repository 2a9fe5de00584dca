/*
 * Each click sends the fixed "showGame" player command through the host's game activity, with no
 * state or checks of its own.
 */
package app.dralelor.machine;

import android.view.View;

public class ShowGameClickListener6 implements View.OnClickListener {

    public final CoinMachineFragment host;

    public ShowGameClickListener6(CoinMachineFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.gameActivity.sendPlayerCommand("showGame");
    }
}
