/*
 * Toggles the machine's collected state: a click when the item's data shows it collected cancels
 * the collection, otherwise it collects, both keyed by the machine group number.
 */
package app.dralelor.machine;

import android.view.View;

public class CollectToggleClickListener implements View.OnClickListener {
    public final GameMachineController controller;

    public CollectToggleClickListener(GameMachineController s) {
        controller = s;
    }

    @Override
    public void onClick(View view) {
        if (controller.gameItem.getData().getCollect_status()) {
            controller.gameActivity.cancelCollectMachine2(controller.gameItem.getData().getMachine_group_num());
        } else {
            controller.gameActivity.collectMachine2(controller.gameItem.getData().getMachine_group_num());
        }
    }
}
