package app.dralelor.machine;

import android.view.View;

/**
 * Sends the showGame command through the controller's game activity when the view is clicked.
 */
public class ShowGameClickListener implements View.OnClickListener {

    public final GameMachineController controller;

    public ShowGameClickListener(GameMachineController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        controller.gameActivity.sendPlayerCommand("showGame");
    }

}
