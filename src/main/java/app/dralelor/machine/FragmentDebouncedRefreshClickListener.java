package app.dralelor.machine;

import android.view.View;

public class FragmentDebouncedRefreshClickListener implements View.OnClickListener {

    public final DraleLorFragment2 fragment;

    public FragmentDebouncedRefreshClickListener(DraleLorFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // lastRefreshTime is static, so the 3-second window is shared across all DraleLorFragment2
        // instances rather than kept per fragment.
        long currentTime = System.currentTimeMillis();
        // Ignore clicks within 3 seconds of the last refresh
        if (currentTime - DraleLorFragment2.lastRefreshTime < 3000L) {
            return;
        }
        DraleLorFragment2.lastRefreshTime = currentTime;
        this.fragment.gameActivity.refreshVideo();
    }
}
