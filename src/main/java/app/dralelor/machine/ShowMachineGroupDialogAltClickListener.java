/*
 * Opens a new ReminderTimeDialog for the SkyTowerFragment's machine group number. Each click
 * builds a fresh dialog.
 */
package app.dralelor.machine;

import android.view.View;

import app.ui.dialog2.ReminderTimeDialog;

/**
 * 显示游戏组对话框监听器(ALT)
 *
 */
public class ShowMachineGroupDialogAltClickListener implements View.OnClickListener {
  public final SkyTowerFragment holder;

  public ShowMachineGroupDialogAltClickListener(SkyTowerFragment holder) {
    this.holder = holder;
  }

  @Override
  public void onClick(View v) {
    new ReminderTimeDialog(holder.gameActivity, holder.gameItem.getData().getMachine_group_num()).show();
  }
}
