/*
 * Each click sends the fixed "showGame" player command through host.activity, with no state or
 * checks of its own.
 */
package app.dralelor.machine;

import android.view.View;

public class ShowGameClickListener32 implements View.OnClickListener {

    public final GoldLegendFragment host;

    public ShowGameClickListener32(GoldLegendFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.activity.sendPlayerCommand("showGame");
    }
}
