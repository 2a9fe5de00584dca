/*
 * Flips the collect status of the host's machine group: a collected group gets
 * cancelCollectMachine2 and any other collectMachine2, both keyed by the group number from
 * host.gameItem.
 */
package app.dralelor.machine;

import android.view.View;

public class MachineCollectToggleListener implements View.OnClickListener {

    public final CoinMachineFragment host;

    public MachineCollectToggleListener(CoinMachineFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if(host.gameItem.getData().getCollect_status()) {
            host.gameActivity.cancelCollectMachine2(host.gameItem.getData().getMachine_group_num());
        } else {
            host.gameActivity.collectMachine2(host.gameItem.getData().getMachine_group_num());
        }
    }
}
