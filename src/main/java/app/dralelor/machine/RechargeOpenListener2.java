/*
 * Opens an activity class loaded by name, started from the host and passing the host activity's
 * isBaojiMode flag as the is_baoji extra. If the class can't be found, the stack trace is printed
 * and nothing opens.
 */
package app.dralelor.machine;

import android.content.Intent;
import android.view.View;

public class RechargeOpenListener2 implements View.OnClickListener {

    public final GameMachineCoordinator host;

    public RechargeOpenListener2(GameMachineCoordinator host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        try {
            Class<?> cls = Class.forName("com.gz.goldcoin.ui.activity.RechargeActivity");

            Intent intent = new Intent(host.getActivity(), cls);
            intent.putExtra("is_baoji",host.gameActivity.isBaojiMode());
            host.startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
}
