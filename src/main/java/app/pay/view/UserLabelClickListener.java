/*
 * Handles taps on the user-name-side label of LoginMethodView. When the owner's f is set, it reads
 * label and href from userNameInfo at click time and passes them as title and link to f, which
 * must be a PaymentPage.Handler.
 */
package app.pay.view;

import android.view.View;

import com.unionpay.mobile.android.views.order.AbstractMethod;

import org.json.JSONObject;

import app.pay.sdk.core.screen.page.PaymentPage;

public final class UserLabelClickListener implements View.OnClickListener {
    public final LoginMethodView owner;

    @Override
    public final void onClick(View view) {
        LoginMethodView obj = this.owner;
        AbstractMethod.b listener = obj.f;
        if (listener != null) {
            JSONObject userNameInfo = obj.userNameInfo;
            String title = AbstractMethod.c(userNameInfo, "label");

            LoginMethodView owner2 = this.owner;
            userNameInfo = owner2.userNameInfo;
            String link = AbstractMethod.c(userNameInfo, "href");

            ((PaymentPage.Handler) listener).a(title, link);
        }
    }

    public UserLabelClickListener(LoginMethodView owner) {
        this.owner = owner;
    }
}
