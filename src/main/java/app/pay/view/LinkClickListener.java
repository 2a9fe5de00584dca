/*
 * Handles taps on the link label that PayMethodView adds when it has no pages. It reads title and
 * href from the owner's labelInfo at click time, so a later setLabelInfo call takes effect.
 */
package app.pay.view;

import android.view.View;

import com.unionpay.mobile.android.views.order.AbstractMethod;

import app.pay.sdk.core.screen.page.PaymentPage;

public final class LinkClickListener implements View.OnClickListener {
    public final PayMethodView owner;

    @Override
    public final void onClick(View view) {
        PayMethodView obj = this.owner;
        AbstractMethod.b listener = obj.f;
        // Nothing happens while f is null, and a non-null f must be a PaymentPage.Handler or the
        // cast fails.
        if (listener != null) {
            String title = AbstractMethod.c(obj.labelInfo, "title");
            String href = AbstractMethod.c(this.owner.labelInfo, "href");
            ((PaymentPage.Handler) listener).a(title, href);
        }
    }

    public LinkClickListener(PayMethodView owner) {
        this.owner = owner;
    }
}
