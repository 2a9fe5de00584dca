package app.dralelor.machine;

import android.view.View;

/**
 * Switches machines at most once every 3000 ms.
 */
public class CoinClickDebounceListener implements View.OnClickListener {
    public final QuaraLiaFragment2 coordinator;

    public CoinClickDebounceListener(QuaraLiaFragment2 u) {
        coordinator = u;
    }

    @Override
    public void onClick(View view) {
        long currentTimeMillis = System.currentTimeMillis();
        // lastSwitchTime is static, so every instance shares the window. For example, a click at
        // 10000 switches, one at 12999 is ignored, and one at 13000 switches. Because this is
        // wall-clock time, moving the clock back blocks switching until it catches up.
        if (currentTimeMillis - QuaraLiaFragment2.lastSwitchTime >= 3000) {
            QuaraLiaFragment2.lastSwitchTime = currentTimeMillis;
            coordinator.gameActivity.switchMachine();
        }
    }
}
