/*
 * Presents a bottom dialog for buying one coin package: it shows the price and coin count, pages
 * through the user's vouchers to preselect a usable one, and offers payment buttons shown or
 * hidden by AppState role flags and purchase size. Each button checks real-name status and the
 * purchase limit, posts an order to its endpoint, dismisses the dialog, and passes the reply to a
 * WeChat mini program launch, a WeChat app-pay request, PayDispatcher or a browser intent.
 * currentCouponId is shared: auto-selection or the coupon picker writes it and every order reads
 * it. initView binds everything and starts the voucher fetch last.
 */
package com.gz.goldcoin.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.example.bean.CouponBean;
import com.example.bean.RechargeBean;
import com.example.event.HttpEvent;
import com.example.http.bean.FuYouPayBean;
import com.example.http.bean.KqPayBean;
import com.example.http.bean.WechatBean;
import com.example.http.bean.WechatMiniPayBean;
import com.example.http.bean.YbPayBean;
import com.example.http.bean.YinShengPayBean;
import com.example.http.retrofit.ApiUtil;
import com.example.http.retrofit.HttpBody;
import com.example.http.retrofit.MyRetrofitCallback;
import com.gz.goldcoin.R;
import com.gz.goldcoin.ui.activity.HomeHelpActivity;
import com.gz.goldcoin.widgit.ChatMessageSpannableStr;
import com.gz.goldcoin.wechat.login.WXShareOrLogin;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import app.event2.StatusEvent;
import app.pay.PayHelper;
import app.pay.PayChannel;
import app.pay.provider.WeChatPayManager;
import app.pay.dispatch.PayDispatcher;
import app.config.AppState;
import app.config.JsonUtil;
import app.config.LogUtil;
import app.ui.dialog2.BaseBottomDialog;
import app.ui.dialog2.RealNameDialog2;
import app.user.UserManager;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds one package and the first-pay flags for the dialog's life; every order request and coin
 * text reads from them, while the voucher fields are filled asynchronously after initView.
 */
public class RechargeCoinDialog extends BaseBottomDialog {

    /**
     * Voucher id sent as voucher_id with every order; starts as "0" and is overwritten by
     * setCouponInfo's auto-selection or by a pick in RechargeCouponDialog, whichever runs last.
     */
    public String currentCouponId = "0";
    /**
     * Next page index for getRechargeCouponInfo; incremented after each non-empty page and never
     * reset, so a second fetch resumes where the last one stopped.
     */
    public int couponPage = 0;
    /**
     * Accumulates vouchers across pages; setCouponInfo scans it in insertion order, so vouchers
     * from earlier pages are considered first.
     */
    public List<CouponBean.CouponData> mVoucherList = null;
    /**
     * Package being bought; supplies list_id for orders, and money, coin count, extra gold,
     * purchase limits and name for display and gating.
     */
    public RechargeBean.RechargeList mRechargeList;
    /**
     * Context used for toasts, SDK calls and activity starts; several paths cast it to Activity,
     * so the dialog must be built with an Activity context.
     */
    public Context mC;
    /**
     * Used only together with isOne: when both are true the order is flagged is_first=1, the coin
     * count is shown doubled and voucher handling is skipped.
     */
    public boolean firstPay;
    /**
     * Second half of the first-pay condition; nothing in this class changes it after construction.
     */
    public boolean isOne;

    /**
     * Only stores the inputs and prepares an empty voucher list; no view lookups happen here, they
     * all happen in initView.
     */
    public RechargeCoinDialog(Context context, RechargeBean.RechargeList mRechargeList, boolean firstPay, boolean isOne) {
        super(context);
        this.mRechargeList = mRechargeList;
        this.mC = context;
        this.firstPay = firstPay;
        this.isOne = isOne;
        // Created here so getRechargeCouponInfo can append pages to it without a null check.
        mVoucherList = new ArrayList<>();
        couponPage = 0;
    }

    @Override
    public int initLayoutId() {
        // Layout that must contain every view id looked up in initView, resetPayBtn and
        // setCouponInfo, since each lookup result is used without a null check except the tip in
        // setCouponInfo.
        return R.layout.ttl_dialog_recharge_coin;
    }

    @Override
    public void initView() {
        // Coupon-name label, captured by the coupon picker listener further down.
        TextView view = findViewById(R.id.tv_coupon_name);
        // Pattern shared by the order buttons: gate on real name, gate on purchase limit, build
        // the body, enqueue the request, then dismiss at once without waiting for the reply.
        findViewById(R.id.tv_wechat_pay).setOnClickListener(view1 -> {
            // Aborts before any request; isNeedRealName has already shown its own toast and
            // dialog, and this dialog stays open.
            if (isNeedRealName()) {
                return;
            }
            // Stops the order once the package's buy count has reached its limit; checkIsCanBuy
            // holds the rules.
            if (!checkIsCanBuy()) {
                AppUtils.showToast(getContext(), "已达最大次数");
                return;
            }
            HttpBody body = HttpBody.getBody();
            body.add("user_id", UserManager.getInstance().getUserId());
            body.add("list_id", mRechargeList.getList_id());
            body.add("type", "1");
            // By De Morgan this yields "1" only when firstPay and isOne are both true; for example
            // firstPay=true with isOne=false gives "0".
            body.add("is_first", (!firstPay || !isOne) ? "0" : "1");
            // Read at click time, so a voucher chosen in the picker after the dialog opened is
            // included.
            body.add("voucher_id", currentCouponId);
            // kqPay's reply arrives asynchronously as a KqPayBean; the dialog is already dismissed
            // by then.
            ApiUtil.getTtlApi().kqPay(body.toJson()).enqueue(new Callback<KqPayBean>() {
                @Override
                public void onResponse(Call<KqPayBean> call, Response<KqPayBean> response) {
                    if (response.isSuccessful()) {
                        LogUtil.logInfo("RechargeCoinDialog", "response.body()=" + JsonUtil.toJson(response.body()));
                        // Round-trips the body through JSON into a fresh KqPayBean before any
                        // field is read.
                        KqPayBean resultBean = AppUtils.fromJson(JsonUtil.toJson(response.body()), KqPayBean.class);
                        // A null code counts as success; a set code with info shows that info, and
                        // a set code without info shows nothing.
                        if (resultBean.getCode() == null) {
                            // 主要代码以下
                            WXShareOrLogin.getInstance((Activity) mC);
                            // App id comes from WXShareOrLogin after getInstance was called with
                            // mC cast to Activity.
                            final String APP_ID = WXShareOrLogin.APP_ID;
                            IWXAPI api1 = WXAPIFactory.createWXAPI(mC, APP_ID);
                            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                            // Mini program id and page path both come from the server reply; the
                            // release build of the mini program is opened.
                            req.userName = resultBean.getMiniGId();
                            req.path = resultBean.getFullPage();
                            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                            api1.sendReq(req);
                        } else if (resultBean.getInfo() != null) {
                            AppUtils.showToast(mC, resultBean.getInfo());
                        }
                    }
                }

                @Override
                public void onFailure(Call<KqPayBean> call, Throwable throwable) {
                    // Network or conversion failures show the throwable's message; no retry is
                    // made.
                    AppUtils.showToast(getContext(), throwable.getMessage());
                }
            });
            // Runs right after enqueue, so the dialog is gone while the reply is pending; the
            // callbacks keep using mC for their work.
            dismiss();
        });

        // App-pay variant: the wechatPay reply is serialised back to JSON and passed whole to
        // PayDispatcher for the WECHAT channel.
        findViewById(R.id.tv_wechat_app_pay).setOnClickListener(view1 -> {
            if (isNeedRealName()) {
                return;
            }
            if (!checkIsCanBuy()) {
                AppUtils.showToast(getContext(), "已达最大次数");
                return;
            }
            HttpBody body = HttpBody.getBody();
            body.add("user_id", UserManager.getInstance().getUserId());
            body.add("list_id", mRechargeList.getList_id());
            body.add("type", "1");
            body.add("is_first", (!firstPay || !isOne) ? "0" : "1");
            body.add("voucher_id", currentCouponId);
            ApiUtil.getTtlApi().wechatPay(body.toJson()).enqueue(new Callback<WechatBean>() {
                @Override
                public void onResponse(Call<WechatBean> call, Response<WechatBean> response) {
                    if (response.isSuccessful()) {
                        // Only successful HTTP responses reach the dispatcher; any other response
                        // is dropped without a message.
                        new PayDispatcher(PayChannel.WECHAT)
                                .pay(mC, JsonUtil.toJson(response.body()));
                    }
                }

                @Override
                public void onFailure(Call<WechatBean> call, Throwable throwable) {
                    AppUtils.showToast(getContext(), throwable.getMessage());
                }
            });
            dismiss();
        });
        // Order for the ALI channel; the reply is read as raw text because it may be either a JSON
        // error object or a payment string.
        findViewById(R.id.tv_ali_pay).setOnClickListener(v -> {
            if (isNeedRealName()) {
                return;
            }
            if (!checkIsCanBuy()) {
                AppUtils.showToast(getContext(), "已达最大次数");
                return;
            }
            HttpBody body = HttpBody.getBody();
            body.add("user_id", UserManager.getInstance().getUserId());
            body.add("list_id", mRechargeList.getList_id());
            body.add("type", "1");
            body.add("is_first", (!firstPay || !isOne) ? "0" : "1");
            body.add("voucher_id", currentCouponId);
            // Typed as ResponseBody so the raw text is kept for the dispatcher instead of being
            // mapped to a bean.
            ApiUtil.getTtlApi().alipay(body.toJson()).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        try {
                            // string() consumes the body; an IOException here lands in the outer
                            // catch and is only logged.
                            String result = response.body().string();
                            LogUtil.logInfo("RechargeCoinDialog", "result=" + result);
                            // A JSON reply with a non-empty info field is treated as an error; a
                            // JSON reply without info, or a non-JSON reply, falls through to the
                            // dispatcher.
                            if (AppState.isValidJson(result)) {
                                //json串
                                //处理错误返回
                                try {
                                    JSONObject object = new JSONObject(result);
                                    String info = object.optString("info", "");
                                    if (!info.isEmpty()) {
                                        AppUtils.showToast(mC, info);

                                        String code = object.optString("code", "");
                                        // Code "401" is also broadcast on EventBus as
                                        // HttpEvent(401) after the toast; other codes get only the
                                        // toast.
                                        if (!code.isEmpty() && "401".equals(code)) {
                                            EventBus.getDefault().post(new HttpEvent(401));
                                        }
                                        return;
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            // Reached for non-JSON text, JSON without info, or JSON that failed to
                            // parse; the raw result string is what the ALI channel receives.
                            new PayDispatcher(PayChannel.ALI)
                                    .pay(mC, result);
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtil.logInfo("RechargeCoinDialog", "getMessage=" + e.getMessage());
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                    AppUtils.showToast(getContext(), throwable.getMessage());
                }
            });
            dismiss();
        });

        // UNIONPAY order: same raw-text handling as the ALI button, but an error info shows only a
        // toast with no 401 broadcast.
        findViewById(R.id.tv_ysf_pay).setOnClickListener(v -> {
            if (isNeedRealName()) {
                return;
            }
            if (!checkIsCanBuy()) {
                AppUtils.showToast(getContext(), "已达最大次数");
                return;
            }
            HttpBody body = HttpBody.getBody();
            body.add("user_id", UserManager.getInstance().getUserId());
            body.add("list_id", mRechargeList.getList_id());
            body.add("type", "1");
            body.add("is_first", (!firstPay || !isOne) ? "0" : "1");
            body.add("voucher_id", currentCouponId);
            ApiUtil.getTtlApi().unionpay(body.toJson()).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        try {
                            String result = response.body().string();
                            LogUtil.logInfo("RechargeCoinDialog", "result=" + result);
                            if (AppState.isValidJson(result)) {
                                //json串
                                //处理错误返回
                                try {
                                    JSONObject object = new JSONObject(result);
                                    String info = object.optString("info", "");
                                    if (!info.isEmpty()) {
                                        AppUtils.showToast(getContext(), info);
                                        return;
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            // Example: a reply of {"info":""} has empty info, so it is still
                            // handed to the UNIONPAY dispatcher unchanged.
                            new PayDispatcher(PayChannel.UNIONPAY)
                                    .pay(mC, result);
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtil.logInfo("RechargeCoinDialog", "getMessage=" + e.getMessage());
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                    AppUtils.showToast(getContext(), throwable.getMessage());
                }
            });
            dismiss();
        });

        // Order through ybPay with payway SDK_PAY and channel WECHAT; a success code opens a
        // WeChat mini program.
        findViewById(R.id.tv_yb_wechat_pay).setOnClickListener(view1 -> {
            if (isNeedRealName()) {
                return;
            }
            if (!checkIsCanBuy()) {
                AppUtils.showToast(getContext(), "已达最大次数");
                return;
            }
            HttpBody body = HttpBody.getBody();
            body.add("user_id", UserManager.getInstance().getUserId());
            body.add("list_id", mRechargeList.getList_id());
            body.add("type", "1");
            body.add("is_first", (!firstPay || !isOne) ? "0" : "1");
            body.add("voucher_id", currentCouponId);
            // These two fields are what distinguish this order from the yb ALIPAY one, which posts
            // H5_PAY and ALIPAY to the same ybPay endpoint.
            body.add("payway", "SDK_PAY");
            body.add("channel", "WECHAT");
            ApiUtil.getTtlApi().ybPay(body.toJson()).enqueue(new Callback<YbPayBean>() {
                @Override
                public void onResponse(Call<YbPayBean> call, Response<YbPayBean> response) {
                    if (response.isSuccessful()) {
                        LogUtil.logInfo("RechargeCoinDialog", "response.body()=" + JsonUtil.toJson(response.body()));
                        YbPayBean resultBean = AppUtils.fromJson(JsonUtil.toJson(response.body()), YbPayBean.class);
                        // Success needs code exactly "00000"; a null code shows nothing, any other
                        // code shows message and then info, so up to two toasts appear.
                        if (resultBean.getCode() != null && resultBean.getCode().equals("00000")) {
                            // 主要代码以下
                            WXShareOrLogin.getInstance((Activity) mC);
                            final String APP_ID = WXShareOrLogin.APP_ID;
                            IWXAPI api1 = WXAPIFactory.createWXAPI(mC, APP_ID);
                            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                            // Unlike kqPay, the mini program id is getMiniProgramOrgId and the
                            // path is the prePayTn string taken as is.
                            req.userName = resultBean.getMiniProgramOrgId();
                            req.path = resultBean.getPrePayTn();
                            // 可选打开 开发版，体验版和正式版
                            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                            api1.sendReq(req);
                        } else {
                            if (resultBean.getCode() != null) {
                                if (resultBean.getMessage() != null) {
                                    // 处理错误返回
                                    AppUtils.showToast(getContext(), resultBean.getMessage());
                                }
                                if (resultBean.getInfo() != null) {
                                    AppUtils.showToast(getContext(), resultBean.getInfo());
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<YbPayBean> call, Throwable throwable) {
                    AppUtils.showToast(getContext(), throwable.getMessage());
                }
            });
            dismiss();
        });

        // hftxPay's reply is handled exactly like kqPay's: a null code means launch the mini
        // program from miniGId and fullPage.
        findViewById(R.id.tv_hftx_wechat_pay).setOnClickListener(view1 -> {
            if (isNeedRealName()) {
                return;
            }
            if (!checkIsCanBuy()) {
                AppUtils.showToast(getContext(), "已达最大次数");
                return;
            }
            HttpBody body = HttpBody.getBody();
            body.add("user_id", UserManager.getInstance().getUserId());
            body.add("list_id", mRechargeList.getList_id());
            body.add("type", "1");
            body.add("is_first", (!firstPay || !isOne) ? "0" : "1");
            body.add("voucher_id", currentCouponId);
            ApiUtil.getTtlApi().hftxPay(body.toJson()).enqueue(new Callback<KqPayBean>() {
                @Override
                public void onResponse(Call<KqPayBean> call, Response<KqPayBean> response) {
                    if (response.isSuccessful()) {
                        LogUtil.logInfo("RechargeCoinDialog", "response.body()=" + JsonUtil.toJson(response.body()));
                        KqPayBean resultBean = AppUtils.fromJson(JsonUtil.toJson(response.body()), KqPayBean.class);
                        // Same null-code success test as kqPay; a reply whose code is set but
                        // whose info is null produces no message.
                        if (resultBean.getCode() == null) {
                            WXShareOrLogin.getInstance((Activity) mC);
                            final String APP_ID = WXShareOrLogin.APP_ID;
                            IWXAPI api1 = WXAPIFactory.createWXAPI(mC, APP_ID);
                            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                            req.userName = resultBean.getMiniGId();
                            req.path = resultBean.getFullPage();
                            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                            api1.sendReq(req);
                        } else if (resultBean.getInfo() != null) {
                            AppUtils.showToast(getContext(), resultBean.getInfo());
                        }
                    }
                }

                @Override
                public void onFailure(Call<KqPayBean> call, Throwable throwable) {
                    AppUtils.showToast(getContext(), throwable.getMessage());
                }
            });
            dismiss();
        });

        // Order through ybPay with payway H5_PAY and channel ALIPAY; on success the prePayTn
        // string goes to the ALI dispatcher.
        findViewById(R.id.tv_yb_ali_pay).setOnClickListener(v -> {
            if (isNeedRealName()) {
                return;
            }
            if (!checkIsCanBuy()) {
                AppUtils.showToast(getContext(), "已达最大次数");
                return;
            }
            HttpBody body = HttpBody.getBody();
            body.add("user_id", UserManager.getInstance().getUserId());
            body.add("list_id", mRechargeList.getList_id());
            body.add("type", "1");
            body.add("is_first", (!firstPay || !isOne) ? "0" : "1");
            body.add("voucher_id", currentCouponId);
            body.add("payway", "H5_PAY");
            body.add("channel", "ALIPAY");
            ApiUtil.getTtlApi().ybPay(body.toJson()).enqueue(new Callback<YbPayBean>() {
                @Override
                public void onResponse(Call<YbPayBean> call, Response<YbPayBean> response) {
                    if (response.isSuccessful()) {
                        try {
                            YbPayBean resultBean = AppUtils.fromJson(JsonUtil.toJson(response.body()), YbPayBean.class);
                            // Same "00000" success code as the yb WeChat button, with the same
                            // message-then-info error toasts.
                            if (resultBean.getCode() != null && resultBean.getCode().equals("00000")) {
                                //json串
                                //处理返回
                                LogUtil.logInfo("RechargeCoinDialog", "result=" + resultBean.getPrePayTn());
                                // Here prePayTn is the payload for PayDispatcher, whereas the yb
                                // WeChat flow uses the same field as a mini program path.
                                new PayDispatcher(PayChannel.ALI)
                                        .pay(mC, resultBean.getPrePayTn());
                            } else {
                                if (resultBean.getCode() != null) {
                                    if (resultBean.getMessage() != null) {
                                        // 处理错误返回
                                        AppUtils.showToast(getContext(), resultBean.getMessage());
                                    }
                                    if (resultBean.getInfo() != null) {
                                        AppUtils.showToast(getContext(), resultBean.getInfo());
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtil.logInfo("RechargeCoinDialog", "getMessage=" + e.getMessage());
                        }
                    }
                }

                @Override
                public void onFailure(Call<YbPayBean> call, Throwable throwable) {
                    AppUtils.showToast(getContext(), throwable.getMessage());
                }
            });
            dismiss();
        });

        // Mini program order through MyRetrofitCallback, which delivers results through onSuccess
        // and onFailure with a message and code.
        findViewById(R.id.tv_wechatmini_pay).setOnClickListener(view1 -> {
            if (isNeedRealName()) {
                return;
            }
            if (!checkIsCanBuy()) {
                AppUtils.showToast(getContext(), "已达最大次数");
                return;
            }
            HttpBody body = HttpBody.getBody();
            body.add("user_id", UserManager.getInstance().getUserId());
            body.add("list_id", mRechargeList.getList_id());
            body.add("type", "1");
            body.add("is_first", (!firstPay || !isOne) ? "0" : "1");
            body.add("voucher_id", currentCouponId);
            ApiUtil.getTtlApi().wechatMiniPay(body.toJson())
                    .enqueue(new MyRetrofitCallback<WechatMiniPayBean>() {
                        @Override
                        public void onFailure(String errorMsg, String code) {
                            AppUtils.showToast(getContext(), errorMsg);
                        }

                        @Override
                        public void onSuccess(WechatMiniPayBean result, String resultMsg) {
                            // 主要代码以下
                            WXShareOrLogin.getInstance((Activity) mC);
                            final String APP_ID = WXShareOrLogin.APP_ID;
                            IWXAPI api1 = WXAPIFactory.createWXAPI(mC, APP_ID);
                            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                            // Path comes from getMiniProgramPath here, not from prePayTn or
                            // fullPage as in the other mini program flows.
                            req.userName = result.getMiniProgramOrgId();
                            req.path = result.getMiniProgramPath();
                            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                            api1.sendReq(req);
                            dismiss();
                        }
                    });
            // Dismisses right after enqueue regardless of outcome; the onSuccess dismiss runs
            // later, only on success.
            dismiss();
        });

        // These helpers bind the yinsheng, fuyou and new WeChat buttons the same way and depend on
        // those view ids being present in the layout.
        yinShengPay();
        fuYouPay();
        wechatPay();

        // Decides which bound buttons are visible; a hidden button keeps its listener but cannot
        // be tapped.
        resetPayBtn();

        // Coin tip text; declared before the coupon listener that updates it, and filled below
        // with the default count.
        TextView viewTips = findViewById(R.id.tv_money_tips);
        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        // Opens the voucher picker for this package's money and applies the chosen voucher to the
        // tip and currentCouponId.
        findViewById(R.id.ll_yhq).setOnClickListener(v -> {
            // Voucher choice is disabled for first-pay orders, matching getRechargeCouponInfo,
            // which skips the fetch in the same case.
            if (firstPay && isOne) {
                return;
            }
            // 充值优惠券
            RechargeCouponDialog couponDialog = new RechargeCouponDialog(getContext(), mRechargeList.getList_money());
            couponDialog.show();
            couponDialog.setCouponListener(new RechargeCouponDialog.ICouponListener() {
                @Override
                public void selectCoupon(CouponBean.CouponData data) {
                    if (!AppUtils.isEmpty(data.getVoucher_id())) {
                        view.setText(data.getVoucher_name());
                    } else {
                        view.setText(data.getVoucher_name());
                    }
                    // Overrides any auto-selected voucher; the next order click sends this id.
                    currentCouponId = data.getVoucher_id();
                    // voucher_num must be an integer string; a positive value acts as a percentage
                    // bonus on the package coins, while zero or less shows only the base count.
                    if (Integer.parseInt(data.getVoucher_num()) > 0) {
                        int list_get_num = mRechargeList.getList_get_num();
                        // Base coins are list_get_num plus list_extra_gold. Example: 100 + 20 =
                        // 120; with voucher_num 10 the bonus is 10 * 120 / 100 = 12 by integer
                        // division, shown as "120+12".
                        int add = list_get_num + mRechargeList.getList_extra_gold();
                        CharSequence sequence = new ChatMessageSpannableStr.Builder()
                                .append("充值" + mRechargeList.getList_money() + "元得", Color.parseColor("#000000"))
                                .append((add + "+" + Integer.parseInt(data.getVoucher_num()) * add / 100), Color.parseColor("#f37917"))
                                .append("币", Color.parseColor("#000000")).build().getMessageInfo();
                        viewTips.setText(sequence);
                    } else {
                        int list_get_num = mRechargeList.getList_get_num();
                        CharSequence sequence = new ChatMessageSpannableStr.Builder()
                                .append("充值" + mRechargeList.getList_money() + "元得", Color.parseColor("#000000"))
                                .append((list_get_num + mRechargeList.getList_extra_gold() + ""), Color.parseColor("#f37917"))
                                .append("币", Color.parseColor("#000000")).build().getMessageInfo();
                        viewTips.setText(sequence);
                    }
                }
            });
        });

        // Price label prefixed with the yuan sign; list_money is shown as the string the server
        // sent.
        TextView textView = findViewById(R.id.tv_money);
        textView.setText("¥" + mRechargeList.getList_money());
        CharSequence sequence;
        // First-pay display doubles the coins: 100 base plus 20 extra shows 240; otherwise the
        // plain sum 120 is shown.
        if (firstPay && isOne) {
            int list_get_num = mRechargeList.getList_get_num();
            sequence = new ChatMessageSpannableStr.Builder().append("充值" + mRechargeList.getList_money() + "元得", Color.parseColor("#000000"))
                    .append(((list_get_num + mRechargeList.getList_extra_gold()) * 2) + "", Color.parseColor("#f37917"))
                    .append("币", Color.parseColor("#000000")).build().getMessageInfo();
        } else {
            int list_get_num = mRechargeList.getList_get_num();
            sequence = new ChatMessageSpannableStr.Builder().append("充值" + mRechargeList.getList_money() + "元得", Color.parseColor("#000000"))
                    .append((list_get_num + mRechargeList.getList_extra_gold() + ""), Color.parseColor("#f37917"))
                    .append("币", Color.parseColor("#000000")).build().getMessageInfo();
        }
        // Default tip; setCouponInfo may replace it once vouchers load.
        viewTips.setText(sequence);
        TextView tips = findViewById(R.id.tv_tips);
        // The agreement text set in resetPayBtn opens HomeHelpActivity when tapped.
        tips.setOnClickListener(v -> HomeHelpActivity.startActivity(mC));

        // Runs last; its result arrives asynchronously and may change currentCouponId, the tip and
        // the coupon name.
        getRechargeCouponInfo();
    }

    /**
     * Pages through the user's vouchers: each non-empty page is appended and the next page
     * requested from the callback; the first empty or null page ends the loop by calling
     * setCouponInfo. Example: pages 0 and 1 return items and page 2 is empty, so three requests
     * are made and couponPage ends at 2.
     */
    public void getRechargeCouponInfo() {
        // No vouchers are loaded for first-pay orders, so currentCouponId stays "0" in that case.
        if (firstPay && isOne) {
            return;
        }
        HttpBody body = HttpBody.getBody();
        body.add("user_id", UserManager.getInstance().getUserId());
        body.add("type", "1");
        body.add("use_status", "2");
        body.add("page", couponPage + "");
        ApiUtil.getTtlApi().getUserCoupon(body.toJson()).enqueue(new MyRetrofitCallback<CouponBean>() {
            @Override
            public void onFailure(String errorMsg, String code) {
                // A failed page shows the error and stops paging; setCouponInfo is not run, so no
                // voucher is preselected.
                AppUtils.showToast(getContext(), errorMsg);
            }

            @Override
            public void onSuccess(CouponBean result, String resultMsg) {
                // A null result, a null list and an empty list all end the paging.
                if (result != null && result.getVoucherList() != null && result.getVoucherList().size() > 0) {
                    mVoucherList.addAll(result.getVoucherList());
                    couponPage++;
                    // The next request is issued from the network callback, not by nesting on the
                    // stack, so the number of requests equals the non-empty pages plus one.
                    getRechargeCouponInfo();
                } else {
                    setCouponInfo();
                }
            }
        });
    }


    /**
     * Returns whether a voucher may be used on a package of the given money. voucher_num below 50
     * is always allowed; 50 to under 100 needs money of at least 98, 100 to under 200 at least
     * 298, and 200 or more at least 998. Example: voucher_num 120 with money 198 fails the 100–200
     * tier; with money 298 it passes, and the last check is true since 120 is below 200.
     */
    public boolean getVoucherLimitTips(float money, CouponBean.CouponData data) {
        // voucher_num is parsed as a float here, so a value such as "50.5" falls in the 50 tier.
        if (Float.valueOf(data.getVoucher_num()) < 50) {
            return true;
        }
        if (Float.valueOf(data.getVoucher_num()) >= 50 && Float.valueOf(data.getVoucher_num()) < 100 && money < 98) {
            return false;
        }
        if (Float.valueOf(data.getVoucher_num()) >= 100 && Float.valueOf(data.getVoucher_num()) < 200 && money < 298) {
            return false;
        }
        // Equivalent to rejecting only when voucher_num is 200 or more and money is below 998.
        return !(Float.valueOf(data.getVoucher_num()) >= 200) || !(money < 998);
    }

    /**
     * Binds tv_new_wechat_pay: orders through one of two endpoints and pays with the WeChat app
     * SDK using a PayReq built from the reply.
     */
    public void wechatPay() {
        // This handler gates only on real name; no checkIsCanBuy call is made before ordering.
        findViewById(R.id.tv_new_wechat_pay).setOnClickListener(view1 -> {
            if (isNeedRealName()) {
                return;
            }
            HttpBody body = HttpBody.getBody();
            body.add("user_id", UserManager.getInstance().getUserId());
            body.add("list_id", mRechargeList.getList_id());
            body.add("type", "1");
            body.add("is_first", (!firstPay || !isOne) ? "0" : "1");
            body.add("voucher_id", currentCouponId);
            body.add("channel", "WECHAT");
            // Role seventeen selects newYuMoWechatPay, otherwise newWechatPay is used; resetPayBtn
            // shows this button for role twelve or seventeen.
            if (AppState.hasRoleSeventeen()) {
                ApiUtil.getTtlApi().newYuMoWechatPay(body.toJson()).enqueue(new MyRetrofitCallback<WechatBean>() {
                    @Override
                    public void onFailure(String errorMsg, String code) {
                        AppUtils.showToast(getContext(), errorMsg);
                    }

                    @Override
                    public void onSuccess(WechatBean pay, String msg) {
                        try {
                            // Every PayReq field is copied from the server reply except
                            // packageValue, which is the fixed "Sign=WXPay" value used for WeChat
                            // app payment.
                            PayReq req = new PayReq();
                            req.appId = pay.getAppid();
                            req.packageValue = "Sign=WXPay";
                            req.nonceStr = pay.getNoncestr();
                            req.partnerId = pay.getPartnerid();
                            req.prepayId = pay.getPrepayid();
                            req.timeStamp = pay.getTimestamp();
                            req.sign = pay.getSign();
                            // WeChatPayManager sends the request and reports back through
                            // PayCallback; each outcome shows a toast and posts a StatusEvent with
                            // 0 for success, 1 for error and 2 for cancel.
                            WeChatPayManager.getInstance(mC)
                                    .sendRequest(req, new PayHelper.PayCallback() {
                                        @Override
                                        public void onPaySuccess() {
                                            AppUtils.showToast(mC, "支付成功");
                                            // 发送“支付成功”消息
                                            EventBus.getDefault().post(new StatusEvent(0));
                                        }

                                        @Override
                                        public void onPayCancel() {
                                            AppUtils.showToast(mC, "支付取消");
                                            // 发送“支付取消”消息
                                            EventBus.getDefault().post(new StatusEvent(2));
                                        }

                                        @Override
                                        public void onPayError(int code, String msg) {
                                            AppUtils.showToast(mC, "支付失败：" + msg);
                                            // 发送“支付失败”消息
                                            EventBus.getDefault().post(new StatusEvent(1));
                                        }

                                        public void onUUPay(String status, String mac, String tn) {
                                        }
                                    });
                        } catch (Exception e) {
                            // 捕获异常，防止闪退
                            Log.e("PAY_GET", "异常：" + e.getMessage());
                            Toast.makeText(mC, "异常：" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        // Dismisses after the request is sent or the exception is handled.
                        dismiss();
                    }
                });
            } else {
                // Same PayReq handling and outcome events as the role seventeen branch; only the
                // endpoint differs.
                ApiUtil.getTtlApi().newWechatPay(body.toJson()).enqueue(new MyRetrofitCallback<WechatBean>() {
                    @Override
                    public void onFailure(String errorMsg, String code) {
                        AppUtils.showToast(getContext(), errorMsg);
                    }

                    @Override
                    public void onSuccess(WechatBean pay, String msg) {
                        try {
                            PayReq req = new PayReq();
                            req.appId = pay.getAppid();
                            req.packageValue = "Sign=WXPay";
                            req.nonceStr = pay.getNoncestr();
                            req.partnerId = pay.getPartnerid();
                            req.prepayId = pay.getPrepayid();
                            req.timeStamp = pay.getTimestamp();
                            req.sign = pay.getSign();
                            WeChatPayManager.getInstance(mC)
                                    .sendRequest(req, new PayHelper.PayCallback() {
                                        @Override
                                        public void onPaySuccess() {
                                            AppUtils.showToast(mC, "支付成功");
                                            // 发送“支付成功”消息
                                            EventBus.getDefault().post(new StatusEvent(0));
                                        }

                                        @Override
                                        public void onPayCancel() {
                                            AppUtils.showToast(mC, "支付取消");
                                            // 发送“支付取消”消息
                                            EventBus.getDefault().post(new StatusEvent(2));
                                        }

                                        @Override
                                        public void onPayError(int code, String msg) {
                                            AppUtils.showToast(mC, "支付失败：" + msg);
                                            // 发送“支付失败”消息
                                            EventBus.getDefault().post(new StatusEvent(1));
                                        }

                                        public void onUUPay(String status, String mac, String tn) {
                                        }
                                    });
                        } catch (Exception e) {
                            // 捕获异常，防止闪退
                            Log.e("PAY_GET", "异常：" + e.getMessage());
                            Toast.makeText(mC, "异常：" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        dismiss();
                    }
                });
            }
            // Dismisses right after enqueue; the dismiss inside onSuccess runs later.
            dismiss();
        });
    }

    /**
     * Binds the two yinsheng buttons; each chooses an endpoint by AppState role, checking roles in
     * a fixed order so the first matching role wins.
     */
    public void yinShengPay() {
        findViewById(R.id.tv_yinsheng_wechat_pay).setOnClickListener(view1 -> {
            if (isNeedRealName()) {
                return;
            }
            if (!checkIsCanBuy()) {
                AppUtils.showToast(getContext(), "已达最大次数");
                return;
            }
            HttpBody body = HttpBody.getBody();
            body.add("user_id", UserManager.getInstance().getUserId());
            body.add("list_id", mRechargeList.getList_id());
            body.add("type", "1");
            body.add("is_first", (!firstPay || !isOne) ? "0" : "1");
            body.add("voucher_id", currentCouponId);
            body.add("channel", "WECHAT");
            // Role thirteen, else fifteen, else eighteen decides the endpoint; with none of them
            // set no request is sent, and resetPayBtn hides the button in that case.
            if (AppState.hasRoleThirteen()) {
                ApiUtil.getTtlApi().yinShengPay(body.toJson()).enqueue(new Callback<YinShengPayBean>() {
                    @Override
                    public void onResponse(Call<YinShengPayBean> call, Response<YinShengPayBean> response) {
                        if (response.isSuccessful()) {
                            LogUtil.logInfo("RechargeCoinDialog", "response.body()=" + JsonUtil.toJson(response.body()));
                            YinShengPayBean resultBean = AppUtils.fromJson(JsonUtil.toJson(response.body()), YinShengPayBean.class);
                            // Success needs code "200"; then prePayTn is placed in the query of a
                            // fixed mini program page.
                            if (resultBean.getCode() != null && resultBean.getCode().equals("200")) {
                                // 主要代码以下
                                WXShareOrLogin.getInstance((Activity) mC);
                                final String APP_ID = WXShareOrLogin.APP_ID;
                                IWXAPI api1 = WXAPIFactory.createWXAPI(mC, APP_ID);
                                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                                req.userName = resultBean.getMiniProgramOrgId();
                                // Example: a prePayTn of "X" gives the path
                                // pages/index/index?businessData=X.
                                req.path = "pages/index/index?businessData=" + resultBean.getPrePayTn();
                                // 可选打开 开发版，体验版和正式版
                                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                                api1.sendReq(req);
                            } else {
                                if (resultBean.getCode() != null) {
                                    if (resultBean.getMessage() != null) {
                                        // 处理错误返回
                                        AppUtils.showToast(getContext(), resultBean.getMessage());
                                    }
                                    if (resultBean.getInfo() != null) {
                                        AppUtils.showToast(getContext(), resultBean.getInfo());
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<YinShengPayBean> call, Throwable throwable) {
                        AppUtils.showToast(getContext(), throwable.getMessage());
                    }
                });
            } else if (AppState.hasRoleFifteen()) {
                // yinShengDaTuPay for role fifteen; reply handling matches the role thirteen
                // branch.
                ApiUtil.getTtlApi().yinShengDaTuPay(body.toJson()).enqueue(new Callback<YinShengPayBean>() {
                    @Override
                    public void onResponse(Call<YinShengPayBean> call, Response<YinShengPayBean> response) {
                        if (response.isSuccessful()) {
                            LogUtil.logInfo("RechargeCoinDialog", "response.body()=" + JsonUtil.toJson(response.body()));
                            YinShengPayBean resultBean = AppUtils.fromJson(JsonUtil.toJson(response.body()), YinShengPayBean.class);
                            if (resultBean.getCode() != null && resultBean.getCode().equals("200")) {
                                // 主要代码以下
                                WXShareOrLogin.getInstance((Activity) mC);
                                final String APP_ID = WXShareOrLogin.APP_ID;
                                IWXAPI api1 = WXAPIFactory.createWXAPI(mC, APP_ID);
                                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                                req.userName = resultBean.getMiniProgramOrgId();
                                req.path = "pages/index/index?businessData=" + resultBean.getPrePayTn();
                                // 可选打开 开发版，体验版和正式版
                                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                                api1.sendReq(req);
                            } else {
                                if (resultBean.getCode() != null) {
                                    if (resultBean.getMessage() != null) {
                                        // 处理错误返回
                                        AppUtils.showToast(getContext(), resultBean.getMessage());
                                    }
                                    if (resultBean.getInfo() != null) {
                                        AppUtils.showToast(getContext(), resultBean.getInfo());
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<YinShengPayBean> call, Throwable throwable) {
                        AppUtils.showToast(getContext(), throwable.getMessage());
                    }
                });
            } else if (AppState.hasRoleEighteen()) {
                // yinShengYuMoPay for role eighteen; reply handling matches the other two
                // branches.
                ApiUtil.getTtlApi().yinShengYuMoPay(body.toJson()).enqueue(new Callback<YinShengPayBean>() {
                    @Override
                    public void onResponse(Call<YinShengPayBean> call, Response<YinShengPayBean> response) {
                        if (response.isSuccessful()) {
                            LogUtil.logInfo("RechargeCoinDialog", "response.body()=" + JsonUtil.toJson(response.body()));
                            YinShengPayBean resultBean = AppUtils.fromJson(JsonUtil.toJson(response.body()), YinShengPayBean.class);
                            if (resultBean.getCode() != null && resultBean.getCode().equals("200")) {
                                // 主要代码以下
                                WXShareOrLogin.getInstance((Activity) mC);
                                final String APP_ID = WXShareOrLogin.APP_ID;
                                IWXAPI api1 = WXAPIFactory.createWXAPI(mC, APP_ID);
                                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                                req.userName = resultBean.getMiniProgramOrgId();
                                req.path = "pages/index/index?businessData=" + resultBean.getPrePayTn();
                                // 可选打开 开发版，体验版和正式版
                                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                                api1.sendReq(req);
                            } else {
                                if (resultBean.getCode() != null) {
                                    if (resultBean.getMessage() != null) {
                                        // 处理错误返回
                                        AppUtils.showToast(getContext(), resultBean.getMessage());
                                    }
                                    if (resultBean.getInfo() != null) {
                                        AppUtils.showToast(getContext(), resultBean.getInfo());
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<YinShengPayBean> call, Throwable throwable) {
                        AppUtils.showToast(getContext(), throwable.getMessage());
                    }
                });
            }
            // Dismisses even when no role matched and nothing was sent.
            dismiss();
        });
        // Alipay variant: roles nine, fourteen and sixteen map to the same three endpoints,
        // posting channel ALIPAY instead of WECHAT.
        findViewById(R.id.tv_yinsheng_ali_pay).setOnClickListener(v -> {
            if (isNeedRealName()) {
                return;
            }
            if (!checkIsCanBuy()) {
                AppUtils.showToast(getContext(), "已达最大次数");
                return;
            }
            HttpBody body = HttpBody.getBody();
            body.add("user_id", UserManager.getInstance().getUserId());
            body.add("list_id", mRechargeList.getList_id());
            body.add("type", "1");
            body.add("is_first", (!firstPay || !isOne) ? "0" : "1");
            body.add("voucher_id", currentCouponId);
            body.add("channel", "ALIPAY");
            // The role set differs from the WeChat button: nine here versus thirteen there, though
            // both lead to yinShengPay.
            if (AppState.hasRoleNine()) {
                ApiUtil.getTtlApi().yinShengPay(body.toJson()).enqueue(new Callback<YinShengPayBean>() {
                    @Override
                    public void onResponse(Call<YinShengPayBean> call, Response<YinShengPayBean> response) {
                        if (response.isSuccessful()) {
                            try {
                                YinShengPayBean resultBean = AppUtils.fromJson(JsonUtil.toJson(response.body()), YinShengPayBean.class);

                                // On code "200" the result field, not prePayTn, is passed to the
                                // ALI dispatcher.
                                if (resultBean.getCode() != null && resultBean.getCode().equals("200")) {
                                    // 处理返回
                                    LogUtil.logInfo("RechargeCoinDialog", "result=" + resultBean.getResult());
                                    new PayDispatcher(PayChannel.ALI)
                                            .pay(mC, resultBean.getResult());
                                } else {
                                    if (resultBean.getCode() != null) {
                                        if (resultBean.getMessage() != null) {
                                            // 处理错误返回
                                            AppUtils.showToast(getContext(), resultBean.getMessage());
                                        }
                                        if (resultBean.getInfo() != null) {
                                            AppUtils.showToast(getContext(), resultBean.getInfo());
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                LogUtil.logInfo("RechargeCoinDialog", "getMessage=" + e.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<YinShengPayBean> call, Throwable throwable) {
                        AppUtils.showToast(getContext(), throwable.getMessage());
                    }
                });
            } else if (AppState.hasRoleFourteen()) {
                // Role fourteen uses yinShengDaTuPay with the same reply handling.
                ApiUtil.getTtlApi().yinShengDaTuPay(body.toJson()).enqueue(new Callback<YinShengPayBean>() {
                    @Override
                    public void onResponse(Call<YinShengPayBean> call, Response<YinShengPayBean> response) {
                        if (response.isSuccessful()) {
                            try {
                                YinShengPayBean resultBean = AppUtils.fromJson(JsonUtil.toJson(response.body()), YinShengPayBean.class);
                                if (resultBean.getCode() != null && resultBean.getCode().equals("200")) {
                                    // 处理返回
                                    LogUtil.logInfo("RechargeCoinDialog", "result=" + resultBean.getResult());
                                    new PayDispatcher(PayChannel.ALI)
                                            .pay(mC, resultBean.getResult());
                                } else {
                                    if (resultBean.getCode() != null) {
                                        if (resultBean.getMessage() != null) {
                                            // 处理错误返回
                                            AppUtils.showToast(getContext(), resultBean.getMessage());
                                        }
                                        if (resultBean.getInfo() != null) {
                                            AppUtils.showToast(getContext(), resultBean.getInfo());
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                LogUtil.logInfo("RechargeCoinDialog", "getMessage=" + e.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<YinShengPayBean> call, Throwable throwable) {
                        AppUtils.showToast(getContext(), throwable.getMessage());
                    }
                });
            } else if (AppState.hasRoleSixteen()) {
                // Role sixteen uses yinShengYuMoPay with the same reply handling.
                ApiUtil.getTtlApi().yinShengYuMoPay(body.toJson()).enqueue(new Callback<YinShengPayBean>() {
                    @Override
                    public void onResponse(Call<YinShengPayBean> call, Response<YinShengPayBean> response) {
                        if (response.isSuccessful()) {
                            try {
                                YinShengPayBean resultBean = AppUtils.fromJson(JsonUtil.toJson(response.body()), YinShengPayBean.class);

                                if (resultBean.getCode() != null && resultBean.getCode().equals("200")) {
                                    // 处理返回
                                    LogUtil.logInfo("RechargeCoinDialog", "result=" + resultBean.getResult());
                                    new PayDispatcher(PayChannel.ALI)
                                            .pay(mC, resultBean.getResult());
                                } else {
                                    if (resultBean.getCode() != null) {
                                        if (resultBean.getMessage() != null) {
                                            // 处理错误返回
                                            AppUtils.showToast(getContext(), resultBean.getMessage());
                                        }
                                        if (resultBean.getInfo() != null) {
                                            AppUtils.showToast(getContext(), resultBean.getInfo());
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                LogUtil.logInfo("RechargeCoinDialog", "getMessage=" + e.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<YinShengPayBean> call, Throwable throwable) {
                        AppUtils.showToast(getContext(), throwable.getMessage());
                    }
                });
            }
            dismiss();
        });
    }

    /**
     * Binds the two fuyou buttons; both call fuYouPay, differ only in channel, and open the
     * returned payUrl outside the app.
     */
    public void fuYouPay() {
        findViewById(R.id.tv_fuyou_wechat_pay).setOnClickListener(v -> {
            if (isNeedRealName()) {
                return;
            }
            if (!checkIsCanBuy()) {
                AppUtils.showToast(getContext(), "已达最大次数");
                return;
            }
            HttpBody body = HttpBody.getBody();
            body.add("user_id", UserManager.getInstance().getUserId());
            body.add("list_id", mRechargeList.getList_id());
            body.add("type", "1");
            body.add("is_first", (!firstPay || !isOne) ? "0" : "1");
            body.add("voucher_id", currentCouponId);
            body.add("channel", "WECHAT");
            // onSuccess does not dismiss; the click handler already did so right after enqueue.
            ApiUtil.getTtlApi().fuYouPay(body.toJson()).enqueue(new MyRetrofitCallback<FuYouPayBean>() {
                @Override
                public void onFailure(String errorMsg, String code) {
                    AppUtils.showToast(getContext(), errorMsg);
                }

                @Override
                public void onSuccess(FuYouPayBean pay, String msg) {
                    // payUrl is parsed as a URI and opened with ACTION_VIEW, so whichever app
                    // handles that URI shows the payment page; mC must be an Activity for the
                    // cast.
                    String url = pay.getPayUrl();
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    ((Activity) mC).startActivity(intent);
                }
            });
            dismiss();
        });
        // Same flow as the WeChat fuyou button, posting channel ALIPAY.
        findViewById(R.id.tv_fuyou_ali_pay).setOnClickListener(v -> {
            if (isNeedRealName()) {
                return;
            }
            if (!checkIsCanBuy()) {
                AppUtils.showToast(getContext(), "已达最大次数");
                return;
            }
            HttpBody body = HttpBody.getBody();
            body.add("user_id", UserManager.getInstance().getUserId());
            body.add("list_id", mRechargeList.getList_id());
            body.add("type", "1");
            body.add("is_first", (!firstPay || !isOne) ? "0" : "1");
            body.add("voucher_id", currentCouponId);
            body.add("channel", "ALIPAY");
            ApiUtil.getTtlApi().fuYouPay(body.toJson()).enqueue(new MyRetrofitCallback<FuYouPayBean>() {
                @Override
                public void onFailure(String errorMsg, String code) {
                    AppUtils.showToast(getContext(), errorMsg);
                }

                @Override
                public void onSuccess(FuYouPayBean pay, String msg) {
                    String url = pay.getPayUrl();
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    ((Activity) mC).startActivity(intent);
                }
            });
            dismiss();
        });
    }

    /**
     * Shows each payment button only when its AppState role flag is set; every button whose id
     * contains wechat is also hidden for big payments, while the Alipay and union buttons are not.
     * Afterwards optional channel comments rewrite some Alipay labels and the agreement text is
     * set.
     */
    public void resetPayBtn() {
        // Example: with role one set, a 98 package shows this button and a 298 package hides it
        // for a logged-in user.
        findViewById(R.id.tv_wechat_pay).setVisibility(AppState.hasRoleOne() && !isBigPay() ? View.VISIBLE : View.GONE);
        findViewById(R.id.tv_ali_pay).setVisibility(AppState.hasRoleTwo() ? View.VISIBLE : View.GONE);
        findViewById(R.id.tv_ysf_pay).setVisibility(AppState.hasRoleThree() ? View.VISIBLE : View.GONE);
        findViewById(R.id.tv_yb_wechat_pay).setVisibility(AppState.hasRoleFour() && !isBigPay() ? View.VISIBLE : View.GONE);
        findViewById(R.id.tv_yb_ali_pay).setVisibility(AppState.hasRoleFive() ? View.VISIBLE : View.GONE);
        findViewById(R.id.tv_hftx_wechat_pay).setVisibility(AppState.hasRoleSix() && !isBigPay() ? View.VISIBLE : View.GONE);
        findViewById(R.id.tv_wechat_app_pay).setVisibility(AppState.hasRoleEight() && !isBigPay() ? View.VISIBLE : View.GONE);
        // Visible when any of the three yinsheng WeChat roles is set, matching the endpoint choice
        // in yinShengPay.
        findViewById(R.id.tv_yinsheng_wechat_pay).setVisibility((AppState.hasRoleThirteen() || AppState.hasRoleFifteen() || AppState.hasRoleEighteen()) && !isBigPay() ? View.VISIBLE : View.GONE);
        // Visible for roles nine, fourteen or sixteen, matching the Alipay endpoint choice, and
        // not affected by isBigPay.
        findViewById(R.id.tv_yinsheng_ali_pay).setVisibility((AppState.hasRoleNine() || AppState.hasRoleFourteen() || AppState.hasRoleSixteen()) ? View.VISIBLE : View.GONE);
        findViewById(R.id.tv_fuyou_wechat_pay).setVisibility(AppState.hasRoleTen() && !isBigPay() ? View.VISIBLE : View.GONE);
        findViewById(R.id.tv_fuyou_ali_pay).setVisibility(AppState.hasRoleEleven() ? View.VISIBLE : View.GONE);
        findViewById(R.id.tv_wechatmini_pay).setVisibility(AppState.hasRoleNineNineNineNine() && !isBigPay() ? View.VISIBLE : View.GONE);
        // Visible for role twelve or seventeen; wechatPay chooses its endpoint by role seventeen
        // alone.
        findViewById(R.id.tv_new_wechat_pay).setVisibility((AppState.hasRoleTwelve() || AppState.hasRoleSeventeen()) && !isBigPay() ? View.VISIBLE : View.GONE);

        // A non-empty comment rewrites the label as HTML: a title line followed by the comment in
        // red; an empty comment keeps the layout's text.
        if (!AppState.getChannelTwoComment().equals("")) {
            TextView view = findViewById(R.id.tv_ali_pay);
            // Html.fromHtml turns the br tags into line breaks and the font tag into red text.
            view.setText(Html.fromHtml(String.format("支付宝支付<br><font color='#ff0000'>%s</font><br/>", AppState.getChannelTwoComment())));
        }
        if (!AppState.getChannelFiveComment().equals("")) {
            TextView view = findViewById(R.id.tv_yb_ali_pay);
            view.setText(Html.fromHtml(String.format("支付宝支付<br><font color='#ff0000'>%s</font><br/>", AppState.getChannelFiveComment())));
        }
        if (!AppState.getChannelNineComment().equals("")) {
            TextView view = findViewById(R.id.tv_yinsheng_ali_pay);
            view.setText(Html.fromHtml(String.format("支付宝支付<br><font color='#ff0000'>%s</font><br/>", AppState.getChannelNineComment())));
        }
        if (!AppState.getChannelElevenComment().equals("")) {
            TextView view = findViewById(R.id.tv_fuyou_ali_pay);
            view.setText(Html.fromHtml(String.format("支付宝支付<br><font color='#ff0000'>%s</font><br/>", AppState.getChannelElevenComment())));
        }

        // 显示充值即代表您已阅读阅读并同意《用户充值协议》
        TextView tips = findViewById(R.id.tv_tips);
        // The u tag underlines the agreement title; the whole TextView is clickable through the
        // listener set in initView.
        String info = "充值即代表您已阅读并同意<u>《用户充值协议》</u>";
        tips.setText(Html.fromHtml(info));
    }

    /**
     * Picks the first loaded voucher that getVoucherLimitTips allows for this package's money,
     * stores its id, and updates the coin tip and coupon name; if none qualifies, nothing changes
     * and currentCouponId keeps its value.
     */
    public void setCouponInfo() {
        for (int i = 0; i < mVoucherList.size(); i++) {
            CouponBean.CouponData data = mVoucherList.get(i);
            // list_money is parsed as a float for the tier checks; for example "298" gives 298.0.
            if (getVoucherLimitTips(Float.valueOf(mRechargeList.getList_money()), data)) {
                // Selected even when voucher_num is zero, in which case the tip shows only the
                // base coins.
                currentCouponId = data.getVoucher_id();
                CharSequence sequence;
                // Stays empty for zero-value vouchers so the coupon label keeps its current text.
                String voucher_name = "";
                // Same bonus formula as the picker listener: base 120 with voucher_num 5 gives 5 *
                // 120 / 100 = 6, shown as "120+6".
                if (Integer.parseInt(data.getVoucher_num()) > 0) {
                    int list_get_num = mRechargeList.getList_get_num();
                    int add = list_get_num + mRechargeList.getList_extra_gold();
                    sequence = new ChatMessageSpannableStr.Builder()
                            .append("充值" + mRechargeList.getList_money() + "元得", Color.parseColor("#000000"))
                            .append((add + "+" + Integer.parseInt(data.getVoucher_num()) * add / 100), Color.parseColor("#f37917"))
                            .append("币", Color.parseColor("#000000")).build().getMessageInfo();
                    voucher_name = data.getVoucher_name();
                } else {
                    int list_get_num = mRechargeList.getList_get_num();
                    sequence = new ChatMessageSpannableStr.Builder()
                            .append("充值" + mRechargeList.getList_money() + "元得", Color.parseColor("#000000"))
                            .append((list_get_num + mRechargeList.getList_extra_gold() + ""), Color.parseColor("#f37917"))
                            .append("币", Color.parseColor("#000000")).build().getMessageInfo();
                }
                TextView viewTips = findViewById(R.id.tv_money_tips);
                // Updated only if the view is found in the layout.
                if (viewTips != null) {
                    viewTips.setText(sequence);
                }
                TextView view = findViewById(R.id.tv_coupon_name);
                if (!voucher_name.equals("")) {
                    view.setText(voucher_name);
                }
                // Stops at the first qualifying voucher, so list order decides the choice.
                break;
            }
        }
    }

    /**
     * A purchase counts as big when list_money is at least 298, the user is logged in, and the
     * package name differs from the one excluded here; resetPayBtn uses this to hide the WeChat
     * buttons.
     */
    public boolean isBigPay() {
        // Example: money "298.0" for a logged-in user with any other package name gives true;
        // "198" gives false regardless of login.
        return Double.parseDouble(mRechargeList.getList_money()) >= 298 && AppState.isLoggedIn && !mRechargeList.getList_name().equals("任玩包机");
    }

    /**
     * Returns true and prompts when real name is required but not yet checked; every order handler
     * aborts on true.
     */
    public boolean isNeedRealName() {
        if (!AppState.realNameChecked && AppState.requiredRealName) {
            AppUtils.showToast(mC, "请先实名认证");
            // Opens RealNameDialog2 while this dialog stays open, because callers return before
            // their dismiss call.
            new RealNameDialog2(mC, "实名认证", "确定").show();
            return true;
        }
        return false;
    }

    /**
     * Purchase-limit rule: an empty is_limit or a limit of 0 means unlimited; otherwise hasBuy
     * must be below the limit. Example: limit "3" with hasBuy "2" allows the order, hasBuy "3"
     * refuses it.
     */
    public boolean checkIsCanBuy() {
        if (mRechargeList.getIs_limit().isEmpty()) {
            return true;
        }
        // When is_limit is non-empty, both it and hasBuy must be integer strings, or
        // Integer.valueOf throws NumberFormatException.
        return (Integer.valueOf(mRechargeList.getHasBuy())) < Integer.valueOf(mRechargeList.getIs_limit()) ||
                Integer.valueOf(mRechargeList.getIs_limit()) == 0;
    }
}
