package app.dralelor.machine;

import android.view.View;

public class DebouncedRefreshClickListener implements View.OnClickListener {

    public final DraleLorFragment page;

    public DebouncedRefreshClickListener(DraleLorFragment page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        // lastTickTime is static, so the 3-second window is shared by every DraleLorFragment page,
        // not kept per page.
        long currentTime = System.currentTimeMillis();
        // Ignore clicks within 3 seconds of the last refresh
        if (currentTime - DraleLorFragment.lastTickTime < 3000L) {
            return;
        }
        DraleLorFragment.lastTickTime = currentTime;
        this.page.activity.refreshVideo();
    }
}
