/*
 * A click sends the player command "showGame" through the page's activity; the listener keeps no
 * state of its own.
 */
package app.dralelor.machine;

import android.view.View;

public class ShowGameClickListener3 implements View.OnClickListener {
    public final DraleLorFragment page;

    public ShowGameClickListener3(DraleLorFragment page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        this.page.activity.sendPlayerCommand("showGame");
    }
}
