/*
 * Opens the owner's page list in a full-screen, focusable popup with a translucent background. The
 * popup is built on the first click and reused after that, so DismissClickListener and
 * onItemSelected close the same instance.
 */
package app.pay.view;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

public final class ShowPopupClickListener implements View.OnClickListener {
    public final PayMethodView owner;

    @Override
    public final void onClick(View anchor) {
        PayMethodView obj = this.owner;
        PopupWindow window = obj.popupWindow;
        if (window == null) {
            PopupWindow popupWindow = new PopupWindow(obj.pageListView, -1, -1, true);
            this.owner.popupWindow = popupWindow;
            ColorDrawable drawable = new ColorDrawable(-1342177280);
            this.owner.popupWindow.setBackgroundDrawable(drawable);
            this.owner.popupWindow.update();
        }

        window = this.owner.popupWindow;
        // Gravity 80 is Gravity.BOTTOM, so the popup is placed at the bottom of the tapped view's
        // window.
        window.showAtLocation(anchor, 80, 0, 0);
    }

    public ShowPopupClickListener(PayMethodView owner) {
        this.owner = owner;
    }
}
