/*
 * Holds the game fragment as a SettingsDialog confirm listener and defines no method bodies
 * itself.
 */
package app.fixmsg.listener;

import app.ui.dialog2.SettingsDialog;

public class CallbackStub implements SettingsDialog.OnSettingsConfirmListener {
    public final DraleLorGameFragment dialog;

    public CallbackStub(DraleLorGameFragment draleLorGameFragment) {
        dialog = draleLorGameFragment;
    }
}
