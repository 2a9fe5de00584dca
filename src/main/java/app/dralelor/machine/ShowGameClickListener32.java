package app.dralelor.machine;

import android.view.View;

public class ShowGameClickListener32 implements View.OnClickListener {

    public final LegendDraleLorHost host;

    public ShowGameClickListener32(LegendDraleLorHost host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // Every click sends the "showGame" player command, with no throttling.
        host.gameActivity.sendPlayerCommand("showGame");
    }
}
