/*
 * OnSubmitListener whose only action on submit is to ask the held game fragment to resume the
 * game.
 */
package app.fixmsg.listener;

import app.user.OnSubmitListener;

public class ConfirmSubmitListener implements OnSubmitListener  {
    public final DraleLorGameFragment dialog;

    public ConfirmSubmitListener(DraleLorGameFragment draleLorGameFragment) {
        dialog = draleLorGameFragment;
    }

    public void onSubmit() {
        dialog.resumeGame();
    }
}
