package app.dralelor.machine;

import android.view.View;

public class ShowGameClickListener6 implements View.OnClickListener {

    public final SingleDraleLorHost host;

    public ShowGameClickListener6(SingleDraleLorHost host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // Every click sends the "showGame" player command, with no throttling.
        host.gameActivity.sendPlayerCommand("showGame");
    }
}
