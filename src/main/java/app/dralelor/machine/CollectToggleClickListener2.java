/*
 * On click, flips the collected state of the coordinator's machine group: a collected group is
 * cancelled through the game activity, and any other is collected.
 */
package app.dralelor.machine;

import android.view.View;

public class CollectToggleClickListener2 implements View.OnClickListener {

    public final GameMachineCoordinator coordinator;

    public CollectToggleClickListener2(GameMachineCoordinator coordinator) {
        this.coordinator = coordinator;
    }

    @Override
    public void onClick(View v) {
        // The status is read from the item data on each click, so the branch follows the data and
        // not any view state.
        if (coordinator.gameItem.getData().getCollect_status()) {
            coordinator.gameActivity.cancelCollectMachine2(coordinator.gameItem.getData().getMachine_group_num());
        } else {
            coordinator.gameActivity.collectMachine2(coordinator.gameItem.getData().getMachine_group_num());
        }
    }

}
