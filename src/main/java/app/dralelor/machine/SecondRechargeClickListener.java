/*
 * A click opens the recharge activity, found by class name at run time, from the SkyTowerFragment.
 * The is_baoji extra carries the game activity's isBaojiMode value. If the class is missing, the
 * stack trace is printed and nothing opens.
 */
package app.dralelor.machine;

import android.content.Intent;
import android.view.View;

public class SecondRechargeClickListener implements View.OnClickListener {
    public final SkyTowerFragment fragment;

    public SecondRechargeClickListener(SkyTowerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        try {
            Class clazz = Class.forName("com.gz.goldcoin.ui.activity.RechargeActivity");
            Intent intent = new Intent(this.fragment.getActivity(), clazz);
            intent.putExtra("is_baoji", this.fragment.gameActivity.isBaojiMode());
            this.fragment.startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
}
