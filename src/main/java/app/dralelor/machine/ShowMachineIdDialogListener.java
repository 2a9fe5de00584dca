/*
 * Each click opens a new GameDescriptionDialog on host.getActivity() for the machine id held in
 * host.gameItem at that moment, so later data changes are picked up.
 */
package app.dralelor.machine;

import android.view.View;

import app.fixmsg.dialog.GameDescriptionDialog;

public class ShowMachineIdDialogListener implements View.OnClickListener {

    public final GameMachineController host;

    public ShowMachineIdDialogListener(GameMachineController host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        new GameDescriptionDialog(host.getActivity(), host.gameItem.getData().getMachine_id()).show();
    }
}
