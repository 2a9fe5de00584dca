// Stand-in for com.unionpay.tsmservice.UPTsmAddon of the UnionPay TSM SDK (UPTsmAddon jar, not
// served by Maven Central), with the members app.tsm.bridge uses under their minified names. The TSM
// service app is not here and its requests are not carried out: the requests below answer -1, the
// code for an unbound service, and a request the SDK would route elsewhere (a) does the same.
package com.unionpay.tsmservice;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.unionpay.tsmservice.request.*;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import app.tsm.bridge.ConnectionEventHandler;

public class UPTsmAddon {
    /** Listeners told of connect (b) and disconnect (a). */
    public interface c {
        void a();

        void b();
    }

    public static CopyOnWriteArrayList<c> b0 = new CopyOnWriteArrayList<>();

    public Context a;
    /** The bound service, null while unbound. */
    public ITsmService c;
    /** Whether the service is connected. */
    public boolean d;
    public String e;
    /** Whether reserve values are wrapped (G, then H) before they are sent. */
    public boolean f;
    /** Waiting callbacks by request id: h type 1, j type 2, l type 4, k type 5. */
    public final HashMap<String, ITsmCallback> h = new HashMap<>();
    public final HashMap<String, ITsmCallback> j = new HashMap<>();
    public final HashMap<String, ITsmCallback> k = new HashMap<>();
    public final HashMap<String, ITsmCallback> l = new HashMap<>();
    /** Next request id of each type. */
    public final int[] X = new int[47];
    public final Handler Z = new Handler(Looper.getMainLooper(), new ConnectionEventHandler(this));

    public boolean v() {
        return this.d;
    }

    /** The SDK encrypts a value with the session key; without the native key functions it stays as given. */
    public String s(String value) {
        return value;
    }

    public static String G(String reserve) {
        return reserve;
    }

    public String H(String reserve) {
        return reserve;
    }

    /** Whether the service app of that package takes direct requests; there is none here. */
    public static boolean i(String packageName) {
        return false;
    }

    public static int a(int type, RequestParams params, ITsmCallback callback) { return -1; }
    public int Z(InitRequestParams params, ITsmCallback callback) { return -1; }
    public int Q(GetSeAppListRequestParams params, ITsmCallback callback) { return -1; }
    public int K(GetCardInfoRequestParams params, ITsmCallback callback) { return -1; }
    public int J(GetAccountInfoRequestParams params, ITsmCallback callback) { return -1; }
    public int I(GetAccountBalanceRequestParams params, ITsmCallback callback) { return -1; }
    public int T(GetTransElementsRequestParams params, ITsmCallback callback) { return -1; }
    public int U(GetTransRecordRequestParams params, ITsmCallback callback) { return -1; }
    public int R(GetSMSAuthCodeRequestParams params, ITsmCallback callback) { return -1; }
    public int S(GetSeIdRequestParams params, ITsmCallback callback) { return -1; }
    public int M(GetDefaultCardRequestParams params, ITsmCallback callback) { return -1; }
    public int g0(SetDefaultCardRequestParams params, ITsmCallback callback) { return -1; }
    public int p(AppDownloadApplyRequestParams params, ITsmCallback callback) { return -1; }
    public int D(ECashTopUpRequestParams params, ITsmCallback callback) { return -1; }
    public int b0(OpenChannelRequestParams params, ITsmCallback callback) { return -1; }
    public int z(CloseChannelRequestParams params, ITsmCallback callback) { return -1; }
    public int e0(SendApduRequestParams params, ITsmCallback callback) { return -1; }
    public int E(EncryptDataRequestParams params, ITsmCallback callback) { return -1; }
    public int X(HideAppApplyRequestParams params, ITsmCallback callback) { return -1; }
    public int q(AppLockRequestParams params, ITsmCallback callback) { return -1; }
    public int r(AppUnlockRequestParams params, ITsmCallback callback) { return -1; }
    public int L(GetCardInfoBySpayRequestParams params, ITsmCallback callback) { return -1; }
    public int x(CheckSSamsungPayRequestParams params, ITsmCallback callback) { return -1; }
    public int i0(SetSamsungDefWalletRequestParams params, ITsmCallback callback) { return -1; }
    public int N(GetEncryptDataRequestParams params, ITsmCallback callback) { return -1; }
    public int w(CardListStatusChangedRequestParams params, ITsmCallback callback) { return -1; }
    public int W(GetVendorPayStatusRequestParams params, ITsmCallback callback) { return -1; }
    public int k(ActivateVendorPayRequestParams params, ITsmCallback callback) { return -1; }
    public int a0(OnlinePaymentVerifyRequestParams params, ITsmCallback callback) { return -1; }
    public int d0(QueryVendorPayStatusRequestParams params, ITsmCallback callback) { return -1; }
    public int j(AcquireSEAppListRequestParams params, ITsmCallback callback) { return -1; }
    public int V(GetTransactionDetailsRequestParams params, ITsmCallback callback) { return -1; }
    public int P(GetMessageDetailsRequestParams params, ITsmCallback callback) { return -1; }
    public int f0(SendCustomDataRequestParams params, ITsmCallback callback) { return -1; }
    public int A(UniteRequestParams params, ITsmCallback callback) { return -1; }
    public int o(AppDownloadRequestParams params, ITsmCallback callback, ITsmProgressCallback progress) { return -1; }
    public int n(AppDeleteRequestParams params, ITsmCallback callback, ITsmProgressCallback progress) { return -1; }
    public int m(AppDataUpdateRequestParams params, ITsmCallback callback, ITsmProgressCallback progress) { return -1; }
    public int F(ExecuteCmdRequestParams params, ITsmCallback callback, ITsmProgressCallback progress) { return -1; }
    public int l(AddCardToVendorPayRequestParams params, ITsmCallback callback, ITsmProgressCallback progress) { return -1; }
    public int c0(PreDownloadRequestParams params, ITsmCallback callback, ITsmProgressCallback progress) { return -1; }
    public int h0(SafetyKeyboardRequestParams params) { return -1; }
    public int j0(SafetyKeyboardRequestParams params, int flags, OnSafetyKeyboardCallback callback, Context context) { return -1; }
    public int y(int flags) { return -1; }
    public int Y() { return -1; }

    /** The callback given to the service for one request; the answer goes to the callback stored under its id. */
    public class b extends ITsmCallback.Stub {
        private final int type;
        private final int id;

        public b(int type, int id, byte unused) {
            this.type = type;
            this.id = id;
        }

        private ITsmCallback take() {
            Map<String, ITsmCallback> callbacks = this.type == 1 ? h : this.type == 2 ? j : this.type == 4 ? l : k;
            return callbacks.remove(String.valueOf(this.id));
        }

        @Override
        public void onResult(Bundle result) throws RemoteException {
            ITsmCallback callback = take();
            if (callback != null) {
                callback.onResult(result);
            }
        }

        @Override
        public void onError(String code, String message) throws RemoteException {
            ITsmCallback callback = take();
            if (callback != null) {
                callback.onError(code, message);
            }
        }
    }
}
