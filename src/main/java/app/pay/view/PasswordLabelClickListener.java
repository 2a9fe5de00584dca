/*
 * Handles taps on the password-side label of LoginMethodView. When the owner's f is set, it reads
 * label and href from passwordInfo at click time and passes them as title and link to f, which
 * must be a PaymentPage.Handler.
 */
package app.pay.view;

import android.view.View;

import com.unionpay.mobile.android.views.order.AbstractMethod;

import org.json.JSONObject;

import app.pay.sdk.core.screen.page.PaymentPage;

public final class PasswordLabelClickListener implements View.OnClickListener {
    public final LoginMethodView owner;

    @Override
    public final void onClick(View view) {
        LoginMethodView obj = this.owner;
        AbstractMethod.b listener = obj.f;
        if (listener != null) {
            JSONObject passwordInfo = obj.passwordInfo;
            String title = AbstractMethod.c(passwordInfo, "label");

            LoginMethodView owner2 = this.owner;
            passwordInfo = owner2.passwordInfo;
            String link = AbstractMethod.c(passwordInfo, "href");

            ((PaymentPage.Handler) listener).a(title, link);
        }
    }

    public PasswordLabelClickListener(LoginMethodView owner) {
        this.owner = owner;
    }
}
