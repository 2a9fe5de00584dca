/*
 * Flips the collect status of the host's machine group: a collected group gets
 * cancelCollectMachine2 and an uncollected one collectMachine2, both through host.activity with
 * the group number from host.gameItem.
 */
package app.dralelor.machine;

import android.view.View;

public class CollectToggleTwoListener implements View.OnClickListener {

    public final GoldLegendFragment host;

    public CollectToggleTwoListener(GoldLegendFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if(host.gameItem.getData().getCollect_status()) {
            host.activity.cancelCollectMachine2(host.gameItem.getData().getMachine_group_num());
        } else {
            host.activity.collectMachine2(host.gameItem.getData().getMachine_group_num());
        }
    }
}
