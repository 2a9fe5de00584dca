/*
 * Opens a new GameDescriptionDialog for the CoinMachineFragment's machine id on each click. Its
 * context comes from getActivity() rather than a stored activity field.
 */
package app.dralelor.machine;

import android.view.View;

import app.fixmsg.dialog.GameDescriptionDialog;

/**
 * 显示游戏描述对话框监听器
 *
 */
public class ShowMachineIdDialogClickListener implements View.OnClickListener {
  public final CoinMachineFragment fragment;

  public ShowMachineIdDialogClickListener(CoinMachineFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    new GameDescriptionDialog(fragment.getActivity(), fragment.gameItem.getData().getMachine_id()).show();
  }
}
