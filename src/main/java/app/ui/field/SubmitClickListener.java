/*
 * Forwards a submit-bar click to the payment controller's submit; nothing happens without a
 * listener, and the listener must be a PaymentController for the cast to succeed.
 */
package app.ui.field;

import android.view.View;

import app.page.payment.PaymentController;

public final class SubmitClickListener implements View.OnClickListener {
    public final SubmitBar owner;

    @Override
    public void onClick(View view) {
        SubmitBar.Listener listener = owner.listener;
        if (listener != null) {
            ((PaymentController) listener).submit();
        }
    }

    public SubmitClickListener(SubmitBar owner) {
        this.owner = owner;
    }
}
