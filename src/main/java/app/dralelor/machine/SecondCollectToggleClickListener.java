/*
 * Toggles collection of the DieDieLeFragment's machine group. When the item's collect status is
 * true, the click calls the cancel method, and otherwise the collect method, passing the group
 * number.
 */
package app.dralelor.machine;

import android.view.View;

public class SecondCollectToggleClickListener implements View.OnClickListener {

    public final DieDieLeFragment page;

    public SecondCollectToggleClickListener(DieDieLeFragment page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        if (this.page.gameItem.getData().getCollect_status()) {
            this.page.gameActivity.cancelCollectMachine2(this.page.gameItem.getData().getMachine_group_num());
        } else {
            this.page.gameActivity.collectMachine2(this.page.gameItem.getData().getMachine_group_num());
        }
    }
}
