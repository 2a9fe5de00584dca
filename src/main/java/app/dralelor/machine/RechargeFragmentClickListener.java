/*
 * Opens the recharge activity, resolving its class by name on each click. The host game activity's
 * baoji mode is passed as the is_baoji extra. If the class is missing, the error is logged and
 * nothing opens.
 */
package app.dralelor.machine;

import android.content.Intent;
import android.view.View;

public class RechargeFragmentClickListener implements View.OnClickListener {
  public final CoinMachineFragment owner;

  public RechargeFragmentClickListener(CoinMachineFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    Class<?> activity = null;
    try {
      activity = Class.forName("com.gz.goldcoin.ui.activity.RechargeActivity");
      Intent intent = new Intent(owner.getActivity(), activity);
      intent.putExtra("is_baoji", owner.gameActivity.isBaojiMode());
      owner.startActivity(intent);
    } catch (ClassNotFoundException e) {
      e.printStackTrace();
    }

  }
}
