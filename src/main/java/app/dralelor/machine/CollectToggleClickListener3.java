/*
 * Toggles whether the page's machine group is collected. A click calls the activity's cancel
 * method when the item's collect status is true and the collect method otherwise, passing the
 * group number.
 */
package app.dralelor.machine;

import android.view.View;

public class CollectToggleClickListener3 implements View.OnClickListener {

    public final DraleLorFragment page;

    public CollectToggleClickListener3(DraleLorFragment page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        if (this.page.game_item.getData().getCollect_status()) {
            this.page.activity.cancelCollectMachine2(this.page.game_item.getData().getMachine_group_num());
        } else {
            this.page.activity.collectMachine2(this.page.game_item.getData().getMachine_group_num());
        }
    }
}
