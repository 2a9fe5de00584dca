/*
 * Each click sends the fixed "showGame" player command through the host's game activity, with no
 * state or checks of its own.
 */
package app.dralelor.machine;

import android.view.View;

public class ShowGameClickListener22 implements View.OnClickListener {

    public final VerticalDraleLorHost host;

    public ShowGameClickListener22(VerticalDraleLorHost host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.gameActivity.sendPlayerCommand("showGame");
    }
}
