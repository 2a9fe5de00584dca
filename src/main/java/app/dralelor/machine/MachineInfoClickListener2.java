/*
 * Opens a GameDescriptionDialog for the machine id of the owner's game item. Each click builds and
 * shows a new dialog.
 */
package app.dralelor.machine;

import android.view.View;

import app.fixmsg.dialog.GameDescriptionDialog;

public class MachineInfoClickListener2 implements View.OnClickListener {
  public final VerticalDraleLorHost owner;

  public MachineInfoClickListener2(VerticalDraleLorHost owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    GameDescriptionDialog descriptionDialog = new GameDescriptionDialog(owner.getActivity(), owner.gameItem.getData().getMachine_id());
    descriptionDialog.show();
  }
}
