/*
 * A click sends the player command "showGame" through the DieDieLeFragment's game activity; no
 * state in this listener or the page changes.
 */
package app.dralelor.machine;

import android.view.View;

public class SecondShowGameClickListener implements View.OnClickListener {
    public final DieDieLeFragment page;

    public SecondShowGameClickListener(DieDieLeFragment page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        this.page.gameActivity.sendPlayerCommand("showGame");
    }
}
