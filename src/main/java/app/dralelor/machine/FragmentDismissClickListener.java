/*
 * A click only calls showBaojiDialog on the DraleLorFragment2 passed to the constructor; this
 * listener changes no state itself.
 */
package app.dralelor.machine;

import android.view.View;

/**
 * Click listener that closes the given DraleLorFragment2.
 */
public class FragmentDismissClickListener implements View.OnClickListener {
    public final DraleLorFragment2 fragment;

    public FragmentDismissClickListener(DraleLorFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.showBaojiDialog();
    }
}
