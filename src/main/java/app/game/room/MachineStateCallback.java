/*
 * Listener passed to the cash-out failure dialog. It only holds the fragment it reports back to.
 */
package app.game.room;

import app.push.dialog.OutMoneyFailDialog;

public class MachineStateCallback implements OutMoneyFailDialog.FailListener {
    public final OpenFireBaseFragment fragment;

    public MachineStateCallback(OpenFireBaseFragment fragment) {
        this.fragment = fragment;
    }
}
