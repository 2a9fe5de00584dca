/*
 * Each click opens a new GameDescriptionDialog on host.getActivity() for the machine id held in
 * host.gameItem at that moment, so later data changes are picked up.
 */
package app.dralelor.machine;

import android.view.View;

import app.fixmsg.dialog.GameDescriptionDialog;

public class ShowMachineIdDialogListener2 implements View.OnClickListener {

    public final GameMachineCoordinator host;

    public ShowMachineIdDialogListener2(GameMachineCoordinator host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        new GameDescriptionDialog(host.getActivity(), host.gameItem.getData().getMachine_id()).show();
    }
}
