/*
 * Presents a bottom sheet of payment channels for one recharge item, described by the list id,
 * price, title and pay type given to the constructor. initView shows the title and price, then
 * gives every channel button a handler that stops if real-name verification is needed, builds a
 * body with user_id, list_id and type (plus channel or payway for some channels), and enqueues the
 * matching API call with a callback that holds this dialog. Which buttons are visible comes from
 * AppState role flags combined with isBigPay. While registered on EventBus, the dialog closes
 * itself when a ClosePayDialog event arrives.
 */
package app.ui.dialog2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.example.event.HttpEvent;
import com.example.http.retrofit.ApiUtil;
import com.example.http.retrofit.HttpBody;
import com.gz.common.R;

import app.util.AppUtils;
import app.util.helper.UiHelper;
import app.event2.StatusEvent;
import app.config.AppState;
import app.config.EventType;
import app.config.LogUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RechargeDialog extends BaseBottomDialog {
    /**
     * All four strings start empty and are replaced by the constructor; amount must parse as a
     * number because isBigPay reads it with Double.parseDouble.
     */
    public String listId = "";
    public String amount = "";
    public String title = "";
    public String payType = "";
    /**
     * Used for toasts, the real-name dialog and starting the help activity.
     */
    public Context context;

    public RechargeDialog(Context context, String listId, String amount, String title, String payType) {
        super(context);
        this.listId = listId;
        this.amount = amount;
        this.title = title;
        this.payType = payType;
        this.context = context;
    }

    @Override
    public int initLayoutId() {
        return R.layout.ttl_dialog_recharge;
    }

    @Override
    public void initView() {
        TextView titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText(title);
        TextView moneyView = (TextView) findViewById(R.id.tv_money);
        // The price is the raw amount string after a yuan sign, for example ¥298.
        moneyView.setText(UiHelper.newBuilderOf("¥")
                .append(amount)
                .toString());
        findViewById(R.id.iv_close).setOnClickListener(e -> {
            dismiss();
        });
        // The tv_ysf_pay and tv_ali_pay handlers dismiss the dialog right after enqueuing; the
        // other channels leave it open, so it closes through the close button or a ClosePayDialog
        // event.
        findViewById(R.id.tv_ysf_pay).setOnClickListener(e -> {
            if (isNeedRealName()) return;
            HttpBody httpBody = HttpBody.getBody();
            UiHelper.addUserIdTo(httpBody, "user_id");
            httpBody.add("list_id", listId);
            httpBody.add("type", payType);
            ApiUtil.getTtlApi().unionpay(httpBody.toJson()).enqueue(new RechargeCoinCallback2(this));
            dismiss();
        });
        findViewById(R.id.tv_ali_pay).setOnClickListener(e -> {
            if (isNeedRealName()) return;
            HttpBody httpBody = HttpBody.getBody();
            UiHelper.addUserIdTo(httpBody, "user_id");
            httpBody.add("list_id", listId);
            httpBody.add("type", payType);
            ApiUtil.getTtlApi().alipay(httpBody.toJson()).enqueue(new RechargeCoinCallback3(this));
            dismiss();
        });
        findViewById(R.id.tv_wechat_pay).setOnClickListener(e -> {
            if (isNeedRealName()) return;
            HttpBody httpBody = HttpBody.getBody();
            UiHelper.addUserIdTo(httpBody, "user_id");
            httpBody.add("list_id", listId);
            httpBody.add("type", payType);
            ApiUtil.getTtlApi().kqPay(httpBody.toJson()).enqueue(new RechargeKqPayCallback(this));
        });
        findViewById(R.id.tv_wechat_app_pay).setOnClickListener(e -> {
            if (isNeedRealName()) return;
            HttpBody httpBody = HttpBody.getBody();
            UiHelper.addUserIdTo(httpBody, "user_id");
            httpBody.add("list_id", listId);
            httpBody.add("type", payType);
            ApiUtil.getTtlApi().wechatPay(httpBody.toJson()).enqueue(new WechatPayCallback2(this));
        });
        findViewById(R.id.tv_yb_wechat_pay).setOnClickListener(e -> {
            if (isNeedRealName()) return;
            HttpBody httpBody = HttpBody.getBody();
            UiHelper.addUserIdTo(httpBody, "user_id");
            httpBody.add("list_id", listId);
            httpBody.add("type", payType);
            // Sends payway SDK_PAY with channel WECHAT to ybPay; the tv_yb_ali_pay button uses the
            // same endpoint with H5_PAY and ALIPAY and a different callback.
            httpBody.add("payway", "SDK_PAY");
            httpBody.add("channel", "WECHAT");
            ApiUtil.getTtlApi().ybPay(httpBody.toJson()).enqueue(new YbPayCallback(this));
        });
        findViewById(R.id.tv_hftx_wechat_pay).setOnClickListener(e -> {
            if (isNeedRealName()) return;
            HttpBody httpBody = HttpBody.getBody();
            UiHelper.addUserIdTo(httpBody, "user_id");
            httpBody.add("list_id", listId);
            httpBody.add("type", payType);
            ApiUtil.getTtlApi().hftxPay(httpBody.toJson()).enqueue(new RechargeCoinCallback4(this));
        });
        findViewById(R.id.tv_yb_ali_pay).setOnClickListener(e -> {
            if (isNeedRealName()) return;
            HttpBody httpBody = HttpBody.getBody();
            UiHelper.addUserIdTo(httpBody, "user_id");
            httpBody.add("list_id", listId);
            httpBody.add("type", payType);
            httpBody.add("payway", "H5_PAY");
            httpBody.add("channel", "ALIPAY");
            ApiUtil.getTtlApi().ybPay(httpBody.toJson()).enqueue(new YbPayCallback2(this));
        });

        findViewById(R.id.tv_wechatmini_pay).setOnClickListener(e -> {
            if (isNeedRealName()) return;
            HttpBody httpBody = HttpBody.getBody();
            UiHelper.addUserIdTo(httpBody, "user_id");
            httpBody.add("list_id", listId);
            httpBody.add("type", payType);
            ApiUtil.getTtlApi().wechatMiniPay(httpBody.toJson()).enqueue(new WechatPayCallback3(this));
        });
        findViewById(R.id.tv_yinsheng_wechat_pay).setOnClickListener(e -> {
            if (isNeedRealName()) return;
            HttpBody httpBody = HttpBody.getBody();
            UiHelper.addUserIdTo(httpBody, "user_id");
            httpBody.add("list_id", listId);
            httpBody.add("type", payType);
            httpBody.add("channel", "WECHAT");
            // Role checks run in a fixed order, thirteen, then fifteen, then eighteen, so the
            // first flag set picks the endpoint; with none set no request is sent, though the
            // visibility rule below hides the button in that case.
            if (AppState.hasRoleThirteen()) {
                ApiUtil.getTtlApi().yinShengPay(httpBody.toJson()).enqueue(new YinShengPayCallback2(this));
            } else if (AppState.hasRoleFifteen()) {
                ApiUtil.getTtlApi().yinShengDaTuPay(httpBody.toJson()).enqueue(new YinShengPayCallbackA(this));
            } else if (AppState.hasRoleEighteen()) {
                ApiUtil.getTtlApi().yinShengYuMoPay(httpBody.toJson()).enqueue(new YinShengPayCallbackB(this));
            }
        });
        findViewById(R.id.tv_yinsheng_ali_pay).setOnClickListener(e -> {
            if (isNeedRealName()) return;
            HttpBody httpBody = HttpBody.getBody();
            UiHelper.addUserIdTo(httpBody, "user_id");
            httpBody.add("list_id", listId);
            httpBody.add("type", payType);
            httpBody.add("channel", "ALIPAY");
            // Same precedence for the ALIPAY channel: nine, then fourteen, then sixteen; with none
            // set the visibility rule below hides the button.
            if (AppState.hasRoleNine()) {
                ApiUtil.getTtlApi().yinShengPay(httpBody.toJson()).enqueue(new YinShengPayCallback(this));
            } else if (AppState.hasRoleFourteen()) {
                ApiUtil.getTtlApi().yinShengDaTuPay(httpBody.toJson()).enqueue(new RechargeCoinPayCallback(this));
            } else if (AppState.hasRoleSixteen()) {
                ApiUtil.getTtlApi().yinShengYuMoPay(httpBody.toJson()).enqueue(new RechargeCoinCallback(this));
            }
        });
        findViewById(R.id.tv_fuyou_wechat_pay).setOnClickListener(e -> {
            if (isNeedRealName()) return;
            HttpBody httpBody = HttpBody.getBody();
            UiHelper.addUserIdTo(httpBody, "user_id");
            httpBody.add("list_id", listId);
            httpBody.add("type", payType);
            httpBody.add("channel", "WECHAT");
            ApiUtil.getTtlApi().fuYouPay(httpBody.toJson()).enqueue(new FuYouPayCallback(this));
        });
        findViewById(R.id.tv_fuyou_ali_pay).setOnClickListener(e -> {
            if (isNeedRealName()) return;
            HttpBody httpBody = HttpBody.getBody();
            UiHelper.addUserIdTo(httpBody, "user_id");
            httpBody.add("list_id", listId);
            httpBody.add("type", payType);
            httpBody.add("channel", "ALIPAY");
            // Both fuYouPay buttons call the same endpoint and differ only in channel and
            // callback.
            ApiUtil.getTtlApi().fuYouPay(httpBody.toJson()).enqueue(new FuYouPayBrowserCallback(this));
        });
        findViewById(R.id.tv_new_wechat_pay).setOnClickListener(e -> {
            if (isNeedRealName()) return;
            HttpBody httpBody = HttpBody.getBody();
            UiHelper.addUserIdTo(httpBody, "user_id");
            httpBody.add("list_id", listId);
            httpBody.add("type", payType);
            httpBody.add("channel", "WECHAT");
            // Role seventeen takes priority; any other user reaching this button, which is visible
            // for role twelve or seventeen, goes to newWechatPay.
            if (AppState.hasRoleSeventeen()){
                ApiUtil.getTtlApi().newYuMoWechatPay(httpBody.toJson()).enqueue(new WechatPayCallback(this));
            }else{
                ApiUtil.getTtlApi().newWechatPay(httpBody.toJson()).enqueue(new WechatLoginCallback(this));
            }
        });
        TextView textView2 = (TextView) findViewById(R.id.tv_tips);
        textView2.setOnClickListener(e -> {
            // The help screen is looked up by class name at runtime; if that class is absent the
            // trace is printed and nothing opens.
            try {
                Class clazz = Class.forName("com.gz.goldcoin.ui.activity.HomeHelpActivity");
                Intent intent = new Intent(context, clazz);
                context.startActivity(intent);
            } catch (ClassNotFoundException exception) {
                exception.printStackTrace();
            }
        });
        // Visibility pairs role flags with isBigPay: tv_wechat_pay, tv_yinsheng_wechat_pay,
        // tv_fuyou_wechat_pay, tv_wechatmini_pay and tv_new_wechat_pay hide for big payments,
        // tv_yb_wechat_pay and tv_wechat_app_pay appear only for them, and tv_hftx_wechat_pay
        // shows for role six or for any big payment.
        findViewById(R.id.tv_wechat_pay).setVisibility(AppState.hasRoleOne() && !isBigPay() ? View.VISIBLE : View.GONE);
        findViewById(R.id.tv_ali_pay).setVisibility(AppState.hasRoleTwo() ? View.VISIBLE : View.GONE);
        findViewById(R.id.tv_ysf_pay).setVisibility(AppState.hasRoleThree() ? View.VISIBLE : View.GONE);
        findViewById(R.id.tv_yb_wechat_pay).setVisibility(AppState.hasRoleFour() && isBigPay() ? View.VISIBLE : View.GONE);
        findViewById(R.id.tv_yb_ali_pay).setVisibility(AppState.hasRoleFive() ? View.VISIBLE : View.GONE);
        findViewById(R.id.tv_hftx_wechat_pay).setVisibility(AppState.hasRoleSix() || isBigPay() ? View.VISIBLE : View.GONE);
        findViewById(R.id.tv_wechat_app_pay).setVisibility(AppState.hasRoleEight() && isBigPay() ? View.VISIBLE : View.GONE);
        findViewById(R.id.tv_yinsheng_wechat_pay).setVisibility((AppState.hasRoleThirteen() || AppState.hasRoleFifteen() || AppState.hasRoleEighteen()) && !isBigPay() ? View.VISIBLE : View.GONE);
        findViewById(R.id.tv_yinsheng_ali_pay).setVisibility(AppState.hasRoleNine() || AppState.hasRoleFourteen() || AppState.hasRoleSixteen() ? View.VISIBLE : View.GONE);
        findViewById(R.id.tv_fuyou_wechat_pay).setVisibility(AppState.hasRoleTen() && !isBigPay() ? View.VISIBLE : View.GONE);
        findViewById(R.id.tv_fuyou_ali_pay).setVisibility(AppState.hasRoleEleven() ? View.VISIBLE : View.GONE);
        findViewById(R.id.tv_wechatmini_pay).setVisibility(AppState.hasRoleNineNineNineNine() && !isBigPay() ? View.VISIBLE : View.GONE);
        findViewById(R.id.tv_new_wechat_pay).setVisibility((AppState.hasRoleTwelve() || AppState.hasRoleSeventeen()) && !isBigPay() ? View.VISIBLE : View.GONE);
        // For titles other than these two, each of the four ali buttons gets its channel comment
        // in red under the label when that comment is non-empty; the two listed titles keep the
        // plain labels.
        if (!title.equals("任玩包机") && !title.equals("超值周卡")) {
            if (!AppState.getChannelTwoComment().equals("")) {
                TextView hftxAliPay = (TextView) findViewById(R.id.tv_ali_pay);
                UiHelper.setFormattedHtml("支付宝支付<br><font color='#ff0000'>%s</font><br/>", new Object[]{AppState.getChannelTwoComment()}, hftxAliPay);
            }
            if (!AppState.getChannelFiveComment().equals("")) {
                TextView hftxAliPay = (TextView) findViewById(R.id.tv_yb_ali_pay);
                UiHelper.setFormattedHtml("支付宝支付<br><font color='#ff0000'>%s</font><br/>", new Object[]{AppState.getChannelFiveComment()}, hftxAliPay);
            }
            if (!AppState.getChannelNineComment().equals("")) {
                TextView hftxAliPay = (TextView) findViewById(R.id.tv_yinsheng_ali_pay);
                UiHelper.setFormattedHtml("支付宝支付<br><font color='#ff0000'>%s</font><br/>", new Object[]{AppState.getChannelNineComment()}, hftxAliPay);
            }
            if (!AppState.getChannelElevenComment().equals("")) {
                TextView hftxAliPay = (TextView) findViewById(R.id.tv_fuyou_ali_pay);
                UiHelper.setFormattedHtml("支付宝支付<br><font color='#ff0000'>%s</font><br/>", new Object[]{AppState.getChannelElevenComment()}, hftxAliPay);
            }
        }
        String text = "充值即代表您已阅读并同意<u>《用户充值协议》</u>";
        // The agreement title is underlined through HTML markup; a tap anywhere on this view opens
        // the help screen set up above.
        textView2.setText(Html.fromHtml(text));
    }

    /**
     * True only for an amount of 298 or more, a logged-in user and a title other than 任玩包机: "298"
     * qualifies, "297.5" does not. A non-numeric amount makes Double.parseDouble throw
     * NumberFormatException.
     */
    public boolean isBigPay() {
        return Double.parseDouble(amount) >= 298 && AppState.isLoggedIn && !title.equals("任玩包机");
    }

    /**
     * Returns true and opens the real-name dialog only when the index reply requires real names and
     * the popup flag is not set. Callers abort the payment on true.
     */
    public boolean isNeedRealName() {
        if (!AppState.realNameChecked && AppState.requiredRealName) {
            AppUtils.showToast(context, "请先实名认证");
            // A new real-name dialog is created and shown on every blocked tap.
            RealNameDialog2 realNameDialog2 = new RealNameDialog2(context,"实名认证","确定");
            realNameDialog2.show();
            return true;
        } else {
            return false;
        }
    }

    @Override
    @Subscribe
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Undone in onStop; while registered, both onGetMessage overloads receive events on the
        // main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(StatusEvent httpEvent) {
        // StatusEvent messages are only logged.
        LogUtil.logInfo("RechargeDialog", "message=" + httpEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(HttpEvent httpEvent) {
        Log.d("RechargeDialog", "message=" + httpEvent);
        // Only the ClosePayDialog status closes the dialog; other statuses are just logged.
        if (httpEvent.getStatus() == EventType.ClosePayDialog.getIndex()) {
            dismiss();
        }
    }

    public void postStopTimeEvent() {
        // A substring test, so any pay type containing the character 4, such as "4" or "14", posts
        // StopXiaJiTime.
        if (payType.contains("4")){
            EventBus.getDefault().post(new HttpEvent(EventType.StopXiaJiTime.getIndex()));
        }

    }

}
