/*
 * A click opens a new GameDescriptionDialog for the machine id of the fragment's current game
 * item, using the fragment's activity as the dialog context.
 */
package app.dralelor.machine;

import android.view.View;

import app.fixmsg.dialog.GameDescriptionDialog;

public class MachineIdDialogClickListener implements View.OnClickListener {
    public final DraleLorFragment2 fragment;

    public MachineIdDialogClickListener(DraleLorFragment2 fragment) {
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
