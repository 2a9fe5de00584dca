// Stand-in for com.unionpay.tsmservice.mi.UPTsmAddon of the UnionPay TSM SDK (UPTsmAddon jar, not
// served by Maven Central), under the name app.service gives it, with the members app.service uses.
// The TSM service app is not here and its requests are not carried out: the requests below answer
// -1, the code for an unbound service, and so does a request routed to fallbackRequest.
package app.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.unionpay.tsmservice.mi.ITsmCallback;
import com.unionpay.tsmservice.mi.ITsmProgressCallback;
import com.unionpay.tsmservice.mi.ITsmService;
import com.unionpay.tsmservice.mi.OnSafetyKeyboardCallback;
import com.unionpay.tsmservice.mi.request.*;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class TsmServiceManager {
    public static CopyOnWriteArrayList<TsmCallbackListener> listeners = new CopyOnWriteArrayList<>();

    public Context context;
    /** The bound service, null while unbound. */
    public ITsmService tsmService;
    public boolean connected;
    public final Handler handler = new Handler(Looper.getMainLooper(), new TsmMessageHandler(this));
    /** Waiting callbacks by request id, per request type (0, 1, 2). */
    public final HashMap<String, ITsmCallback> initCallbacks = new HashMap<>();
    public final HashMap<String, ITsmCallback> encryptDataCallbacks = new HashMap<>();
    public final HashMap<String, ITsmCallback> getEncryptDataCallbacks = new HashMap<>();
    /** Next request id of each type. */
    public final int[] callbackIds = new int[3];

    /** Whether the service app of that package takes direct requests; there is none here. */
    public static boolean isServiceCompatible(String packageName) {
        return false;
    }

    /** The SDK encrypts a value with the session key; without the native key functions it stays as given. */
    public static String encodeParam(String value) {
        return value;
    }

    public boolean needsReserveWrap() {
        return false;
    }

    public static String parseReserve(String reserve) {
        return reserve;
    }

    public String buildReserve(String reserve) {
        return reserve;
    }

    public static int fallbackRequest(int type, RequestParams params, ITsmCallback callback) { return -1; }
    public int acquireSEAppList(AcquireSEAppListRequestParams params, ITsmCallback callback) { return -1; }
    public int onCardListStatusChanged(CardListStatusChangedRequestParams params, ITsmCallback callback) { return -1; }
    public int queryVendorPayStatus(QueryVendorPayStatusRequestParams params, ITsmCallback callback) { return -1; }
    public int closeVendorPay(GetVendorPayStatusRequestParams params, ITsmCallback callback) { return -1; }
    public int onlinePaymentVerify(OnlinePaymentVerifyRequestParams params, ITsmCallback callback) { return -1; }
    public int pinRequest(PinRequestRequestParams params, ITsmCallback callback) { return -1; }
    public int payResultNotify(PayResultNotifyRequestParams params, ITsmCallback callback) { return -1; }
    public int getVendorPayStatus(GetVendorPayStatusRequestParams params, ITsmCallback callback) { return -1; }
    public int getSeId(GetSeIdRequestParams params, ITsmCallback callback) { return -1; }
    public int getTransactionDetails(GetTransactionDetailsRequestParams params, ITsmCallback callback) { return -1; }
    public int getMessageDetails(GetMessageDetailsRequestParams params, ITsmCallback callback) { return -1; }
    public int addCardToVendorPay(AddCardToVendorPayRequestParams params, ITsmCallback callback, ITsmProgressCallback progress) { return -1; }
    public int showSafetyKeyboard(SafetyKeyboardRequestParams params, int mode, OnSafetyKeyboardCallback callback, Context context) { return -1; }
    public int hideKeyboard() { return -1; }
    public int clearSafetyData() { return -1; }
    public int initPinKeyboard(int mode) { return -1; }
}
