/*
 * A click only calls showBaojiDialog on the DieDieLeFragment passed to the constructor.
 */
package app.dralelor.machine;

import android.view.View;

public class SecondPageDismissClickListener implements View.OnClickListener {

    public final DieDieLeFragment page;

    public SecondPageDismissClickListener(DieDieLeFragment page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.showBaojiDialog();
    }
}
