/*
 * Opens the recharge screen on click and passes the baoji mode of the owning fragment's game
 * activity under is_baoji. The class is looked up by name on each click; a ClassNotFoundException
 * only prints its stack trace.
 */
package app.dralelor.machine;

import android.content.Intent;
import android.view.View;

public class RechargeClickListenerTwo implements View.OnClickListener {
    public final DieDieLeFragment owner;

    public RechargeClickListenerTwo(DieDieLeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        try {
            Class<?> aClass = Class.forName("com.gz.goldcoin.ui.activity.RechargeActivity");
            Intent intent = new Intent(owner.getActivity(), aClass);
            intent.putExtra("is_baoji", owner.gameActivity.isBaojiMode());
            owner.startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
}
