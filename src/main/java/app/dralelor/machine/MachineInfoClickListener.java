/*
 * Opens a game description dialog on click, built from the owning fragment's activity and the
 * machine id held in its game_item data.
 */
package app.dralelor.machine;

import android.view.View;

import app.fixmsg.dialog.GameDescriptionDialog;

public class MachineInfoClickListener implements View.OnClickListener {
    public final DraleLorFragment owner;

    public MachineInfoClickListener(DraleLorFragment owner) {
        this.owner = owner;
    }

    /**
     * The machine id is read at click time, so it follows whatever game_item holds at that moment.
     */
    @Override
    public void onClick(View v) {
        new GameDescriptionDialog(owner.getActivity(), owner.game_item.getData().getMachine_id()).show();
    }
}
