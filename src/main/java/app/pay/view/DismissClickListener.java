/*
 * Closes the owning PayMethodView's popup when tapped, and ignores the tap while the popup has not
 * been created yet.
 */
package app.pay.view;

import android.view.View;
import android.widget.PopupWindow;

public final class DismissClickListener implements View.OnClickListener {
    public final PayMethodView owner;

    @Override
    public final void onClick(View view) {
        PayMethodView obj = this.owner;
        PopupWindow window = obj.popupWindow;
        if (window != null) {
            window.dismiss();
        }
    }

    public DismissClickListener(PayMethodView owner) {
        this.owner = owner;
    }
}
