package app.dralelor.machine;

import android.view.View;

/**
 * Click listener that closes the given DraleLorGamePage.
 */
public class FragmentCloseClickListener implements View.OnClickListener {
    public final DraleLorGamePage fragment;

    public FragmentCloseClickListener(DraleLorGamePage fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.dismiss();
    }
}
