/*
 * A click only calls showBaojiDialog on the SkyTowerFragment passed to the constructor; the
 * listener does nothing else.
 */
package app.dralelor.machine;

import android.view.View;

/**
 * Click listener that closes the given SkyTowerFragment.
 */
public class FragmentCloseClickListener implements View.OnClickListener {
    public final SkyTowerFragment fragment;

    public FragmentCloseClickListener(SkyTowerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.showBaojiDialog();
    }
}
