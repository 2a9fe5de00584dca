/*
 * A click opens a new GameDescriptionDialog for the machine id of the SkyTowerFragment's current
 * game item, using the fragment's activity as context.
 */
package app.dralelor.machine;

import android.view.View;

import app.fixmsg.dialog.GameDescriptionDialog;

public class MachineInfoDialogClickListener implements View.OnClickListener {
    public final SkyTowerFragment fragment;

    public MachineInfoDialogClickListener(SkyTowerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        new GameDescriptionDialog(
                this.fragment.getActivity(),
                this.fragment.gameItem.getData().getMachine_id()
        ).show();
    }
}
