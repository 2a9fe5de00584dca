package app.dralelor.machine;

import android.view.View;

import app.fixmsg.dialog.GameDescriptionDialog;

/**
 * Opens the game description dialog for the machine id of the fragment's current game item.
 */
public class MachineInfoDialogClickListener implements View.OnClickListener {
    public final DraleLorGamePage fragment;

    public MachineInfoDialogClickListener(DraleLorGamePage fragment) {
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
