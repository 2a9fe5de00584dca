/*
 * Turns a click on an action button into a move on the payment page. It reads h from the
 * CViewMethods object and hides the soft keyboard. It then compares its fixed actionCode against
 * the PayAction constants and runs the page call for the first match. A code that matches none of
 * the five checked constants only hides the keyboard, and when h is null the click does nothing at
 * all.
 */
package app.pay.view;

import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.unionpay.mobile.android.views.order.CViewMethods;

import java.util.List;

import app.pay.sdk.core.config.PayConfig;
import app.pay.sdk.core.model.PaymentItem;
import app.pay.sdk.core.model.PaymentSession;
import app.pay.sdk.core.screen.page.PaymentController;
import app.pay.sdk.core.screen.page.PaymentPage;

public final class ActionClickListener implements View.OnClickListener {
    public final CViewMethods viewMethods;
    public final int actionCode;

    @Override
    public final void onClick(View view) {
        int code = this.actionCode;
        CViewMethods obj = this.viewMethods;
        // h is read at click time rather than in the constructor, so a handler set after this
        // listener was built is still used.
        CViewMethods.a viewListener = obj.h;
        if (viewListener != null) {
            // Assumes any non-null h is a PaymentPage.Handler; any other type throws
            // ClassCastException here.
            PaymentPage.Handler listener = (PaymentPage.Handler) viewListener;
            PaymentPage page = listener.page;

            Context context = page.context;
            // The keyboard is hidden only when the page has a context, using the page's window
            // token and flags 0.
            if (context != null) {
                InputMethodManager method = (InputMethodManager) context.getSystemService("input_method");
                IBinder windowToken = page.getWindowToken();
                method.hideSoftInputFromWindow(windowToken, 0);
            }

            Integer action = PayAction.ACTION_HOME;
            // The int code is compared with the unboxed Integer value, so equal numbers match.
            if (code == action) {
                // Home and pay both record their code in session.nextAction before showing step 2,
                // so that step can tell which action led to it.
                page.session.nextAction = action;
                page.showStep(2, false, false);
                return;
            }

            action = PayAction.ACTION_LOGIN;
            if (code == action) {
                PaymentPage.startLogin(page);
                return;
            }

            action = PayAction.ACTION_BACK;
            if (code == action) {
                page.showStep(17, false, false);
                return;
            }

            action = PayAction.ACTION_PAY;
            if (code == action) {
                PaymentController controller = page;
                // With card lists enabled but none loaded, go to the next step instead
                if (PaymentSession.useCardList) {
                    List<PaymentItem> cardList = PaymentSession.cardList;
                    if (cardList == null || cardList.size() <= 0) {
                        PaymentSession session = controller.session;
                        boolean autoSelect = session.autoSelect;
                        // Skips step 2 and shows the configured nextStep, passing the session's
                        // payCode and autoSelect and true as the last flag.
                        controller.showStepWith(PayConfig.current.nextStep, session.payCode, autoSelect, true);
                        return;
                    }
                }

                controller.session.nextAction = action;
                controller.showStep(2, false, false);
                return;
            }

            action = PayAction.ACTION_SELECT_CARD;
            if (code == action) {
                PaymentSession session = page.session;
                String cardNo = session.cardNo;
                String cardType = session.cardType;
                page.selectCard(cardNo, cardType);
                return;
            }
        }
    }

    public ActionClickListener(CViewMethods viewMethods, int actionCode) {
        this.viewMethods = viewMethods;
        this.actionCode = actionCode;
    }
}
