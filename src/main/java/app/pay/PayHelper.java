package app.pay;

import android.content.Context;

import com.unionpay.UPPayAssistEx;

/**
 * Starts the UnionPay control for an order number (tn) in production mode "00". A start the control
 * refuses (plugin missing or outdated) goes to the callback as an error with the control's code.
 */
public class PayHelper {

    public static PayHelper instance;
    public Context context;

    public static PayHelper getInstance(Context context) {
        if (instance == null) {
            instance = new PayHelper();
        }
        instance.context = context;
        return instance;
    }

    public void startUnionPay(String tn, PayCallback callback) {
        int ret = UPPayAssistEx.startPay(context, null, null, tn, "00");
        if (ret != 0) {
            callback.onPayError(ret, "银联支付控件不可用");
        }
    }

    public interface PayCallback {
        void onPaySuccess();

        void onPayError(int code, String msg);

        void onPayCancel();
    }
}
