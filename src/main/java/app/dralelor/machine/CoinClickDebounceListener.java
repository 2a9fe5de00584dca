package app.dralelor.machine;

import android.view.View;

/**
 * Refreshes the live video at most once every 3000 ms.
 */
public class CoinClickDebounceListener implements View.OnClickListener {
    public final GameMachineCoordinator coordinator;

    public CoinClickDebounceListener(GameMachineCoordinator u) {
        coordinator = u;
    }

    @Override
    public void onClick(View view) {
        long currentTimeMillis = System.currentTimeMillis();
        // lastSwitchTime is static, so every instance shares the window. For example, a click at
        // 10000 refreshes, one at 12999 is ignored, and one at 13000 refreshes. Because this is
        // wall-clock time, moving the clock back blocks refreshing until it catches up.
        if (currentTimeMillis - GameMachineCoordinator.lastSwitchTime >= 3000) {
            GameMachineCoordinator.lastSwitchTime = currentTimeMillis;
            coordinator.gameActivity.refreshVideo();
        }
    }
}
