/*
 * Asks the page's game activity to refresh the video, but ignores clicks less than 3000 ms after
 * the last accepted one. The time is kept in static DieDieLeFragment.lastTime, so all such pages
 * share one window.
 */
package app.dralelor.machine;

import android.view.View;

public class SecondDebouncedRefreshClickListener implements View.OnClickListener {

    public final DieDieLeFragment page;

    public SecondDebouncedRefreshClickListener(DieDieLeFragment page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        // Ignore clicks within 3 seconds of the last refresh
        if (currentTime - DieDieLeFragment.lastTime < 3000L) {
            return;
        }
        DieDieLeFragment.lastTime = currentTime;
        this.page.gameActivity.refreshVideo();
    }
}
