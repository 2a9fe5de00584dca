/*
 * Click handler that closes the area-code field's popup; if no popup exists yet, the click does
 * nothing.
 */
package app.ui.field;

import android.view.View;
import android.widget.PopupWindow;

public final class DismissClickListener implements View.OnClickListener {
    public final AreaCodeField owner;

    @Override
    public void onClick(View view) {
        PopupWindow popupWindow = owner.popupWindow;
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public DismissClickListener(AreaCodeField owner) {
        this.owner = owner;
    }
}
