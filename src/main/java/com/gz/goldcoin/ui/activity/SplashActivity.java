/*
 * Runs the app's launch screen: it fetches the domain configuration, then checks for an app
 * upgrade or a maintenance notice, and only when neither applies shows the login row and the
 * consent text, and on a returning launch tries an automatic login with a stored token. Consent is
 * held in isAgree and persisted as the user_first_login preference. Agreeing starts the analytics,
 * deep-link (UMLink, OpenInstall), OAID and LebianSdk setup, and each user-started login path
 * refuses to run without it. The four login routes (stored token, phone code, WeChat user info,
 * WeChat auth code) end the same way on success: the token is installed in ApiUtil and
 * ApiMsgRetrofit, the user is stored in UserManager, the MQTT service is started for the user id,
 * the main activity opens and this one finishes. Invite codes arriving through install or wake-up
 * links are handed to AppUtil.
 */
package com.gz.goldcoin.ui.activity;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.example.bean.UserInfo;
import com.example.bean.VersionBean;
import com.example.http.bean.AboutUsBean;
import com.example.http.retrofit.ApiMsgRetrofit;
import com.example.http.retrofit.ApiUtil;
import com.example.http.retrofit.HttpBody;
import com.example.http.retrofit.MyRetrofitCallback;
import com.galtenor.lbsdk.IQueryUpdateCallback;
import com.galtenor.lbsdk.LebianSdk;
import com.gz.common.ui.base.CBaseActivity;
import com.gz.goldcoin.R;
import com.gz.goldcoin.TTLMainActivity;
import com.gz.goldcoin.config.AppUtil;
import com.gz.goldcoin.config.OaidHelper;
import com.gz.goldcoin.ui.dialog.LoginTipsDialog;
import com.gz.goldcoin.ui.dialog.UpdateApkDialog;
import com.gz.goldcoin.wechat.login.IWechatLogin;
import com.gz.goldcoin.wechat.login.IWechatUser;
import com.gz.goldcoin.wechat.login.WXShareOrLogin;
import com.gz.goldcoin.wechat.login.WxLoginUserBean;
import com.gz.goldcoin.widgit.ChatMessageSpannableStr;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.umlink.MobclickLink;
import com.umeng.umlink.UMLinkListener;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

import app.app.util.ManifestUtils;
import app.config.AppState;
import app.config.AppVersionHelper;
import app.config.JsonUtil;
import app.config.LogUtil;
import app.mqtt.MqttService;
import app.ui.dialog2.LoginCheckTipDialog;
import app.ui.dialog2.PhoneLoginDialog;
import app.user.OnSubmitListener;
import app.user.UserManager;

import app.data.Config;
import app.data.OpenInstall;
import app.data.callback.WakeUpCallback;
import app.data.model.AppData;

import app.net.probe.SdkClient;
import app.net.probe.SdkLog;

import org.json.JSONException;
import org.json.JSONObject;
import app.util.AppUtils;

/**
 * Implements OaidHelper.AppIdsUpdater so initOaid can pass this activity to the helper and receive
 * the result in onIdsValid.
 */
public class SplashActivity extends CBaseActivity implements OaidHelper.AppIdsUpdater {

    public Activity mActivity;
    public static final String ANIMATOR_STYLE = "alpha";
    public static final int ANIMATOR_DURATION = 3000;
    public ObjectAnimator alphaAnimIn;
    public ImageView selectIv;
    public LinearLayout loginLl;

    public TextView protocolTv;

    /**
     * wxLogin and wxLoginTv are both bound to tv_wx_login in initView; only wxLoginTv gets a click
     * listener.
     */
    public TextView wxLogin;

    public TextView phoneLogin;
    public TextView wxLoginTv;
    /**
     * In-memory consent flag. It is false until initData finds a returning user or the checkbox is
     * ticked. login and phoneLogin check it before doing anything, and a denied phone-state
     * permission turns it back off.
     */
    public boolean isAgree = false;


    @Override
    public int initLayoutId() {
        return R.layout.ttl_activity_splash;
    }


    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, SplashActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        wakeUpAdapter = null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Treats user_first_login being false as proof of earlier consent; the default is true, so a
     * fresh install counts as a first launch. On a returning launch the box is shown ticked and
     * the SDK setup that the checkbox would otherwise trigger runs at once. selectIv must already
     * be bound, so initView has to have run before this.
     */
    @Override
    public void initData() {
        boolean isFirst = getSharedPreferences("CoinTTL", MODE_PRIVATE).getBoolean("user_first_login", true);
        if (!isFirst) {
            Log.d("initData","initData");
            isAgree = true;
            selectIv.setImageResource(R.mipmap.ttl_cb_select);
            initOtherData();
            initOpenInstall();
            initLeBianSdk();
        }
    }

    @Override
    public void initListener() {
        initWechatListener();
        phoneLogin.setOnClickListener(v -> phoneLogin());
        wxLoginTv.setOnClickListener(v -> login());
        // Each tap flips consent and writes user_first_login as its negation, the value that
        // showLoginBtn and enterHomeActivity read later. Ticking grants the analytics policy,
        // initialises UMConfigure with the key and channel from resources, asks for the
        // phone-state permission and starts the same SDK setup as initData. Unticking records the
        // refusal and changes the image, but does not undo any SDK setup already started.
        selectIv.setOnClickListener(v -> {
            isAgree = !isAgree;
            if (isAgree) {
                AppUtils.putBoolean(this, "user_first_login", Boolean.FALSE);
                selectIv.setImageResource(R.mipmap.ttl_cb_select);
                UMConfigure.submitPolicyGrantResult (getApplicationContext(), true);
                UMConfigure.preInit(this,getResources().getString(R.string.um_key),getResources().getString(R.string.um_channel));
                UMConfigure.init(this, getResources().getString(R.string.um_key), getResources().getString(R.string.um_channel)
                        , UMConfigure.DEVICE_TYPE_PHONE, "");
                needPhoneReadStatus();
                initOtherData();
                initOpenInstall();
                initLeBianSdk();
            } else {
                AppUtils.putBoolean(this, "user_first_login", Boolean.TRUE);
                UMConfigure.submitPolicyGrantResult (getApplicationContext(), false);
                selectIv.setImageResource(R.mipmap.ttl_cb_unselect);
            }
        });
    }

    /**
     * Registers the install-link listener and, for channel "11" only, starts the OAID lookup.
     */
    public void initOtherData() {
        initUMLinkListener();
        initOaid();
    }

    /**
     * Library name handed to OaidHelper.
     */
    public String lib = "msaoaidsec";
    /**
     * Set to false at the start of each initOaid run and to true when onIdsValid reports ids on
     * the UI thread.
     */
    public boolean isGetOaid = false;

    /**
     * Every channel other than "11" returns at once. The helper receives this activity as its
     * AppIdsUpdater, so a successful lookup ends in onIdsValid.
     */
    private void initOaid() {
        if (!AppUtil.getChannel(this).equals("11")) {
            return;
        }
        isGetOaid = false;
        OaidHelper aidHelper = new OaidHelper(this, lib);
        aidHelper.getDeviceIds(this, true, false,
                false);
    }

    /**
     * Runs only when AppUtil says OpenInstall is needed. The app key comes from the
     * com.openinstall.APP_KEY manifest meta-data. If that key is absent or empty, the method
     * throws IllegalArgumentException and the launch ends, so the key must be configured for every
     * channel that needs OpenInstall.
     */
    private void initOpenInstall() {
        if (AppUtil.isNeedInitOpeninstall(this)) {
            Config.Builder params = new Config.Builder();
            Config outerCallback = params.build();
            String appKey = "";
            Object _appKey = ManifestUtils.getMetaData(this, "com.openinstall.APP_KEY");
            if (null != _appKey) {
                try {
                    appKey = String.valueOf(_appKey);
                } catch (Exception e) {
                }
            }
            if (TextUtils.isEmpty(appKey)) {
                throw new IllegalArgumentException("请在AndroidManifest.xml中配置OpenInstall提供的AppKey");
            }
            System.currentTimeMillis();
            WeakReference<Context> wContext = new WeakReference<Context>(this);
            // 初始化 OpenInstall，未预初始化时先预初始化
            synchronized (OpenInstall.class) {
                // The initDone flag set below keeps SdkClient.init from running again when the
                // consent box is re-ticked and this method repeats. preInit is likewise skipped
                // once preInitDone is set. Holding the OpenInstall class lock keeps the check and
                // the set together.
                if (!OpenInstall.preInitDone) {
                    if (SdkLog.enabled) {
                        SdkLog.warn("未提前调用 preInit，可能导致统计数据不准确。");
                    }
                    OpenInstall.preInit(this, appKey);
                }
                if (!OpenInstall.initDone) {
                    SdkClient.INSTANCE.init(outerCallback, wContext);
                    OpenInstall.initDone = true;
                }
            }
            // 关闭日志
            SdkLog.enabled = false;
            Intent intent = getIntent();
            WakeUpCallback outerWakeUpAdapter = wakeUpAdapter;
            // 处理通过链接唤醒时携带的参数
            if (OpenInstall.isInitialized()) {
                // A wake-up needs all of these: an intent, ACTION_VIEW as its action, and data
                // whose host is non-empty. For example, a VIEW intent carrying a URI with a host
                // is decoded, while a launcher start, which carries no data, is skipped.
                boolean isWakeUpIntent = intent != null && intent.getData() != null && intent.getAction() != null
                        && !TextUtils.isEmpty(intent.getData().getHost())
                        && intent.getAction().equals("android.intent.action.VIEW");
                if (isWakeUpIntent) {
                    SdkClient sdkInstance = SdkClient.INSTANCE;
                    Uri data = intent.getData();
                    if (SdkLog.enabled) {
                        SdkLog.debug("decodeWakeUp");
                    }
                    System.currentTimeMillis();
                    // Decoded parameters are delivered to the wakeUpAdapter value copied from the
                    // field above.
                    sdkInstance.decodeWakeUp(data, outerWakeUpAdapter);
                    System.currentTimeMillis();
                }
            }
        }
    }
    /**
     * Kept in a field so onInstall can pass the same listener back to MobclickLink when it
     * forwards the launch URI.
     */
    public UMLinkListener umlinkAdapter;
    /**
     * Creates the listener and asks MobclickLink for install parameters. Results arrive in
     * onInstall, onLink or onError; onError does nothing.
     */
    public void initUMLinkListener(){
        umlinkAdapter = new UMLinkListener() {
            @Override
            public void onInstall(HashMap<String, String> params, Uri umlink) {
                // Does nothing when both the parameter map and the link are empty. A non-empty
                // inviteid is stored as the invite code; for example, {inviteid=42} leads to
                // setInviteCode("42"). A non-empty link then has this activity's intent data
                // handed to MobclickLink together with the same listener.
                if (!params.isEmpty()||!umlink.toString().isEmpty()){
                    if (!params.isEmpty()) {
                        String inviteid = params.get("inviteid");
                        Log.d("install_params = ", String.valueOf(inviteid));
                        if (inviteid != null && !inviteid.equals("")){
                            AppUtil.setInviteCode(inviteid);
                        }
                    }
                    if (!umlink.toString().isEmpty()){
                        MobclickLink.handleUMLinkURI(getApplicationContext(), getIntent().getData(), umlinkAdapter);
                    }
                }
            }

            @Override
            public void onLink(String s, HashMap<String, String> hashMap) {
                Log.d("onLink111 = ", String.valueOf(hashMap.get("inviteid")));
                s.isEmpty();
                // Unlike onInstall, any non-null inviteid is stored here, an empty string
                // included.
                if (!hashMap.isEmpty()){
                    String inviteid = hashMap.get("inviteid");
                    Log.d("onLink = ", String.valueOf(inviteid));
                    if (inviteid != null) {
                        AppUtil.setInviteCode(inviteid);
                    }
                }

            }

            @Override
            public void onError(String s) {

            }
        };
        MobclickLink.getInstallParams(this, false, umlinkAdapter);
    }

    /**
     * Receives OpenInstall wake-up results. Null or empty data is ignored. Otherwise the data
     * string is parsed as JSON and its uid becomes the OpenInstall invite code, so a body of
     * {"uid":"7"} stores "7".
     */
    public WakeUpCallback wakeUpAdapter = new WakeUpCallback() {
        @Override
        public void onWakeUp(AppData appData) {
            if (appData == null || appData.isEmpty()) return;
            appData.getChannel();
            String bindData = appData.getData();
            Log.d("OpenInstall", new StringBuilder("getWakeUp : wakeupData = ")
                    .append(appData.toString()).toString());
            if (!bindData.isEmpty()) {
                try {
                    JSONObject json = new JSONObject(appData.getData());
                    // A body that is not JSON or has no "uid" key is logged and otherwise
                    // ignored.
                    AppUtil.setOpeninstallInviteCode(json.getString("uid"));
                } catch (JSONException exception) {
                    Log.e("OpenInstall", "wakeupData parse failed", exception);
                }
            }

        }
    };

    /**
     * Binds the views and hides the login row until the start-up checks decide whether to show it.
     * It then starts the chain getDomainsFile, getUpgradeCheck, showLoginBtn.
     */
    @Override
    public void initView() {
        selectIv = findViewById(R.id.iv_select);
        wxLoginTv = findViewById(R.id.tv_wx_login);
        loginLl = findViewById(R.id.ll_login);
        protocolTv = findViewById(R.id.tv_protocol);
        wxLogin = findViewById(R.id.tv_wx_login);
        loginLl.setVisibility(View.GONE);
        phoneLogin = findViewById(R.id.tv_phone_login);
        getDomainsFile();
    }

    /**
     * Picks the test or production config path according to ApiMsgRetrofit.isTest and lets AppUtil
     * download the domain list. The list is not used here: success and failure both continue to
     * getUpgradeCheck. That call is posted to the UI thread because the check shows dialogs and
     * the callback thread is not guaranteed.
     */
    public void getDomainsFile() {
        String url = "";
        if (ApiMsgRetrofit.isTest) {
            url = ApiMsgRetrofit.hostFor("https://storage.example/rout/testconfig.json");
        } else {
            url = ApiMsgRetrofit.hostFor("https://storage.example/rout/config.json");
        }
        AppUtil.downloadFileForDomains(url,new AppUtil.DomainsCallback() {
            @Override
            public void onSuccess(List<String> domains) {
                runOnUiThread(new Runnable(){
                    @Override
                    public void run() {
                        getUpgradeCheck();
                    }
                });
            }
            @Override
            public void onFailure(String errorMessage) {
                Log.e("Callback", "Error: " + errorMessage);
                runOnUiThread(new Runnable(){
                    @Override
                    public void run() {
                       getUpgradeCheck();
                    }
                });
            }
        });
    }

    /**
     * Reached once no upgrade or maintenance notice blocks start-up. On a first launch (flag still
     * true) it records the current channel as user_channel, shows the login row and shows the tips
     * dialog, whose cancel closes the activity. In both cases the consent text is built, the
     * discount-dialog flag is cleared and enterHomeActivity runs; enterHomeActivity does nothing
     * on a first launch.
     */
    public void showLoginBtn() {
        boolean isFirst = getSharedPreferences("CoinTTL", MODE_PRIVATE).getBoolean("user_first_login", true);
        if (isFirst) {
            AppUtils.putString(this, "user_channel", AppUtil.getChannel(this));
            loginLl.setVisibility(View.VISIBLE);
            showLoginTipsDialog();
        } else {
            loginLl.setVisibility(View.GONE);
        }
        initAgreement();
        AppUtil.setIsOpenDiscountDlg(false);
        enterHomeActivity();

    }

    public void showLoginTipsDialog(){
        LoginTipsDialog loginTipsDialog = new LoginTipsDialog(this);
        loginTipsDialog.show();
        loginTipsDialog.setOnClickSubmitListener(new LoginTipsDialog.OnLoginTipImpl() {
            @Override
            public void onAgree() {
            }
            @Override
            public void onCancel() {
                //终止
                finish();
            }
        });
    }

    /**
     * Acts only for returning users. A logged-in user whose stored user_channel matches the
     * current channel and who has a saved user_login_code is logged in with that code; for
     * example, stored channel "5", current channel "5" and a saved code lead to loginByCode. A
     * channel mismatch, a missing code or no logged-in user shows the login row instead. The
     * mismatch and logged-out cases also store the current channel.
     */
    private void enterHomeActivity() {
        String channelUser = getSharedPreferences("CoinTTL", MODE_PRIVATE).getString("user_channel", "");
        boolean isFirst = getSharedPreferences("CoinTTL", MODE_PRIVATE).getBoolean("user_first_login", true);
        if (!isFirst) {
            if (UserManager.getInstance().isLogin()) {
                if (!AppUtil.getChannel(this).equals(channelUser)) {
                    loginLl.setVisibility(View.VISIBLE);
                    AppUtils.putString(this, "user_channel", AppUtil.getChannel(this));
                } else {
                    String loginCode = getSharedPreferences("CoinTTL", MODE_PRIVATE).getString("user_login_code", "");
                    if (loginCode.isEmpty()) {
                        loginLl.setVisibility(View.VISIBLE);

                    } else {
                        // The saved code is installed as ApiUtil's header token and in a rebuilt
                        // ApiMsgRetrofit before loginByCode sends its request, because that
                        // request body carries no token itself.
                        ApiUtil.setHeaderToken(loginCode);
                        ApiMsgRetrofit.getInstance(loginCode);
                        ApiMsgRetrofit.resetRetrofit(loginCode);
                        loginByCode();
                    }
                }

            } else {
                loginLl.setVisibility(View.VISIBLE);
                AppUtils.putString(this, "user_channel", AppUtil.getChannel(this));
            }
        }


    }

    /**
     * The body carries only the emulator flag and the device uuid. A failure erases
     * user_login_code, so the next tap on WeChat login starts a fresh WeChat authorisation instead
     * of retrying the same code.
     */
    private void loginByCode() {
        showLoading();
        HttpBody body = HttpBody.getBody();
        body.add("isEmulator", AppUtil.isEmulator() ? "1" : "0");
        body.add("uuid", AppState.generateDeviceUuid());
        ApiUtil.getTtlApi().loginByCode(body.toJson()).enqueue(new MyRetrofitCallback<UserInfo>() {
            @Override
            public void onFailure(String errorMsg, String errorCode) {
                AppUtils.putString(SplashActivity.this, "user_login_code", "");
                dissmissLoading();
                showToast(errorMsg);
                loginLl.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(UserInfo data, String errorMsg) {
                dissmissLoading();
                UserManager.getInstance().setUserInfo(data);
                MqttService.getInstance(SplashActivity.this, data.getUser_id());
                TTLMainActivity.startActivity(SplashActivity.this);
                finish();
            }
        });
    }


        /**
         * Builds the consent sentence with two clickable links drawn in a highlight colour without
         * underline. LinkMovementMethod is needed for the spans to receive taps. The first link
         * fetches item "110" and the second item "111" through lookInfo.
         */
        private void initAgreement() {
        CharSequence messageInfo = new ChatMessageSpannableStr.Builder()
                .append("我已阅读并同意", Color.parseColor("#9a9a9a"))
                .appendClick("《用户协议》", new ClickableSpan() {
                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor("#78a7ff"));
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(@NonNull View widget) {
                        lookInfo("110");
                    }
                }).append("和", Color.parseColor("#9a9a9a"))
                .appendClick("《隐私政策》", new ClickableSpan() {
                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor("#78a7ff"));
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(@NonNull View widget) {
                        lookInfo("111");
                    }
                })
                .build().getMessageInfo();
        protocolTv.setMovementMethod(LinkMovementMethod.getInstance());
        protocolTv.setText(messageInfo);
    }


    /**
     * Requires consent. Without a stored user_login_code it starts WeChat authorisation, whose
     * result comes back through the listeners set in initWechatListener. With a stored code it
     * reuses that token the same way enterHomeActivity does.
     */
    private void login() {
        if (isAgree) {
            String loginCode = getSharedPreferences("CoinTTL", MODE_PRIVATE).getString("user_login_code", "");
            if (loginCode.isEmpty()) {
                WXShareOrLogin.getInstance(this).loginToWeiXin();
            } else {
                ApiUtil.setHeaderToken(loginCode);
                ApiMsgRetrofit.getInstance(loginCode);
                ApiMsgRetrofit.resetRetrofit(loginCode);
                loginByCode();
            }
        } else {
            showToast("请阅读并同意协议");
        }

    }

    /**
     * Requires consent. The dialog's submit passes the phone number and code on to
     * phoneLogin(String, String).
     */
    private void phoneLogin() {
        if (isAgree) {
            PhoneLoginDialog dialog = new PhoneLoginDialog(this, true,
                    "使用手机号注册/登录", "");
            dialog.show();
            dialog.loginListener = new PhoneLoginDialog.OnLoginSubmitListener() {
                @Override
                public void execute(String phone, String code) {
                    phoneLogin(phone, code);

                }
            };
        } else {
            showToast("请阅读并同意协议");
        }
    }

    /**
     * Unlike wxLoginByCode, this route installs the returned token but does not save it as
     * user_login_code, so it is not reused on a later launch. A failure only shows the message.
     */
    public void phoneLogin(String phone, String code) {
        showLoading();
        HttpBody body = HttpBody.getBody();
        body.add("user_phone", phone);
        body.add("code", code);
        body.add("channel_id", AppUtil.getChannel(this));
        body.add("isEmulator", AppUtil.isEmulator() ? "1" : "0");
        body.add("phoneSys", "android");
        ApiUtil.getTtlApi().phoneLogin(body.toJson()).enqueue(new MyRetrofitCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo data, String errorMsg) {
                dissmissLoading();
                ApiUtil.setHeaderToken(data.getToken());
                ApiMsgRetrofit.getInstance(data.getToken());
                ApiMsgRetrofit.resetRetrofit(data.getToken());
                UserManager.getInstance().setUserInfo(data);
                MqttService.getInstance(SplashActivity.this, data.getUser_id());
                TTLMainActivity.startActivity(SplashActivity.this);
                finish();
            }

            @Override
            public void onFailure(String errorMsg,  String errorCode) {
                dissmissLoading();
                showToast(errorMsg);
            }
        });
    }

    /**
     * The listeners live on the WXShareOrLogin instance from getInstance. Both are set only when
     * no user listener is registered yet, so an existing pair is left in place. User info leads to
     * wechatLogin, and an auth code leads to wxLoginByCode.
     */
    public void initWechatListener() {
        if (WXShareOrLogin.getInstance(this).getIWechatUser() == null) {
            WXShareOrLogin.getInstance(this).setOnWechatUserListener(new IWechatUser() {
                @Override
                public void wechatUserInfo(WxLoginUserBean wxLoginUserBean) {
                    LogUtil.logInfo("SplashActivity", new StringBuilder("微信授权登录回调result=")
                            .append(JsonUtil.toJson(wxLoginUserBean)).toString());
                    wechatLogin(wxLoginUserBean);

                }
            });
            WXShareOrLogin.getInstance(this).setOnWechatLoginListener(new IWechatLogin() {
                @Override
                public void wechatLoginByCode(String code) {
                    wxLoginByCode(code);
                }
            });
        }
    }

    /**
     * An empty openid stops here with a toast and no request is sent. Nickname and avatar are sent
     * only when non-empty, and the code field is taken from AppState.orderNo. This is the only
     * route that also installs the token's refresh and expiry times.
     */
    private void wechatLogin(WxLoginUserBean wxLoginUserBean) {
        if (AppUtils.isEmpty(wxLoginUserBean.getOpenid())) {
            showToast("openid 有误");

        } else {
            showLoading();
            HttpBody body = HttpBody.getBody();
            body.add("user_openid", wxLoginUserBean.getOpenid());
            body.add("user_union_id", wxLoginUserBean.getUnionid());
            body.add("code", AppState.orderNo);
            body.add("channel_id", AppUtil.getChannel(this));
            body.add("isEmulator", AppUtil.isEmulator() ? "1" : "0");
            body.add("uuid", AppState.generateDeviceUuid());


            if (!AppUtils.isEmpty(wxLoginUserBean.getNickname())) {
                body.add("user_nickname", wxLoginUserBean.getNickname());
            }
            if (!AppUtils.isEmpty(wxLoginUserBean.getHeadimgurl())) {
                body.add("user_img", wxLoginUserBean.getHeadimgurl());
            }
            ApiUtil.getTtlApi().wechatLogin(body.toJson()).enqueue(new MyRetrofitCallback<UserInfo>() {
                @Override
                public void onSuccess(UserInfo data, String errorMsg) {
                    dissmissLoading();
                    ApiUtil.setHeaderToken(data.getToken());
                    ApiUtil.setHeaderTokenRefreshtime(data.getRefreshTime());
                    ApiUtil.setHeaderTokenExpiretime(data.getExpireTime());
                    ApiMsgRetrofit.getInstance(data.getToken());
                    ApiMsgRetrofit.resetRetrofit(data.getToken());
                    UserManager.getInstance().setUserInfo(data);
                    MqttService.getInstance(SplashActivity.this, data.getUser_id());
                    TTLMainActivity.startActivity(SplashActivity.this);
                    finish();
                }

                @Override
                public void onFailure(String errorMsg,  String errorCode) {
                    dissmissLoading();
                    showToast(errorMsg);
                    loginLl.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * Sends the WeChat auth code. On success the returned token is also saved as user_login_code,
     * which lets login and enterHomeActivity go through loginByCode next time without WeChat
     * authorisation.
     */
    private void wxLoginByCode(String code) {
        showLoading();
        HttpBody body = HttpBody.getBody();
        body.add("code", code);
        body.add("channel_id", AppUtil.getChannel(this));
        body.add("isEmulator", AppUtil.isEmulator() ? "1" : "0");
        body.add("uuid", AppState.generateDeviceUuid());
        ApiUtil.getTtlApi().wechatLoginByCode(body.toJson()).enqueue(new MyRetrofitCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo data, String errorMsg) {
                dissmissLoading();
                AppUtils.putString(SplashActivity.this, "user_login_code", data.getToken());
                ApiUtil.setHeaderToken(data.getToken());
                ApiMsgRetrofit.getInstance(data.getToken());
                ApiMsgRetrofit.resetRetrofit(data.getToken());
                UserManager.getInstance().setUserInfo(data);
                MqttService.getInstance(SplashActivity.this, data.getUser_id());
                TTLMainActivity.startActivity(SplashActivity.this);
                finish();
            }

            @Override
            public void onFailure(String errorMsg, String errorCode) {
                dissmissLoading();
                showToast(errorMsg);
                loginLl.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Fetches the text item for the given init id and channel and opens it in
     * HelpQuestionDetailsActivity with its name and key. A failure only shows the message.
     */
    private void lookInfo(String initId) {
        HttpBody body = HttpBody.getBody();
        body.add("init_id", initId);
        body.add("channel_id", AppUtil.getChannel(this));
        ApiUtil.getTtlApi().getUtilInitData(body.toJson()).enqueue(new MyRetrofitCallback<AboutUsBean.AboutUsData>() {
            @Override
            public void onSuccess(AboutUsBean.AboutUsData data, String errorMsg) {
                HelpQuestionDetailsActivity.startActivity(SplashActivity.this,
                        data.getInit_name(), data.getInit_key());
            }

            @Override
            public void onFailure(String errorMsg, String errorCode) {
                showToast(errorMsg);
            }
        });
    }
    /**
     * Starts the LebianSdk update query, whose result is only logged, then asks the server about
     * the current version name. isUpdate 1 stores version_url in AppState.currentPage and shows
     * the update dialog. Otherwise isSystemMaintain 1 shows the maintenance notice, whose confirm
     * does nothing more. Start-up reaches showLoginBtn only when neither value is 1, or when the
     * check fails, so a network error does not block login.
     */
    private void getUpgradeCheck() {
        leBianQueryUpdate();
        showLoading();
        String version = AppVersionHelper.getInstance(this).getVersionName();
        ApiUtil.getTtlApi().appUpgradeCheck(version, "android", AppUtil.getChannel(this)).enqueue(new MyRetrofitCallback<VersionBean>() {
            @Override
            public void onSuccess(VersionBean data, String errorMsg) {
                dissmissLoading();
               AppUtil.setVersionModel(data);
                AppState.versionBean = data;
               if (data.getIsUpdate() == 1) {
                    AppState.currentPage = data.getVersion_url();
                    UpdateApkDialog updateApkDialog = new UpdateApkDialog(SplashActivity.this);
                    updateApkDialog.show();
                } else {
                    if (data.getIsSystemMaintain() == 1) {
                        LoginCheckTipDialog dialog = new LoginCheckTipDialog(SplashActivity.this,
                                "维护公告", data.getPublicNotice(), "确定", true);
                        dialog.show();
                        dialog.submitListener = new OnSubmitListener() {

                            @Override
                            public void onSubmit() {
                            }
                        };
                    } else {
                        showLoginBtn();
                    }
                }
            }

            @Override
            public void onFailure(String errorMsg,  String errorCode) {
                dissmissLoading();
                Log.d("getUpgradeCheck","onFailure");
                showLoginBtn();
            }
        });
    }
    public void leBianQueryUpdate(){
        LebianSdk.queryUpdate(this, new IQueryUpdateCallback() {
            @Override
            public void onUpdateResult(int tag) {
                shouLeBianUpdateResult(tag);
            }
        }, null);
    }

    public void shouLeBianUpdateResult(int tag) {
        Log.d("LebianSdk", "tag = " + tag);
    }
   /**
    * Tells LebianSdk that privacy consent was given. It is called only from the consent paths in
    * initData and the checkbox listener.
    */
   private void initLeBianSdk(){
       LebianSdk.setPrivacyChecked(getApplication());
   }
    /**
     * OaidHelper calls this once the ids are available. The flag is set on the UI thread, and the
     * ids string itself is not kept.
     */
    @Override
    public void onIdsValid(String ids) {
        runOnUiThread(() -> {
            isGetOaid = true;
            Log.e("isGetOaid = ", "初始化成功");
        });
    }
    /**
     * Only channel "11" asks for READ_PHONE_STATE. Returns true exactly when a request was issued,
     * that is when the permission was not yet granted. The answer arrives in
     * onRequestPermissionsResult.
     */
    public boolean needPhoneReadStatus(){
        if (AppUtil.getChannel(this).equals("11")){
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                            != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_PHONE_STATE},
                        PERMISSION_REQUEST_PHONE_STATUS_CODE);
                return true;
            } else {
                return false;
            }
        }
        return false;
    }
    public static final int PERMISSION_REQUEST_PHONE_STATUS_CODE = 1000;//用来标记请求权限时的requestCode参数，随意定义
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == PERMISSION_REQUEST_PHONE_STATUS_CODE) {//这个ID要和申请权限的ID一致
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //权限已申请，可以直接使用
                isAgree = true;
                selectIv.setImageResource(R.mipmap.ttl_cb_select);
            } else {
                isAgree = false;
                selectIv.setImageResource(R.mipmap.ttl_cb_unselect);
                showToast("请允许相关权限");
            }
        }
    }
}
