package app.dralelor.machine;

import android.view.View;

/**
 * Click listener that closes the DraleLorFragment it was built for.
 */
public class PageDismissClickListener implements View.OnClickListener {

    public final DraleLorFragment page;

    public PageDismissClickListener(DraleLorFragment page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.showBaojiDialog();
    }
}
