/*
 * Drives the splash's log-in paths under Robolectric against GameServer and checks both the app's
 * stored user and what the server recorded. firstLaunch brings a fresh splash to its login panel
 * and confirms the consent dialog and tick box. From there, either the phone path (openPhoneLogin,
 * logInByPhone) or the WeChat path (logInByWechat) ends in the next activity the splash starts,
 * the lobby. Later tests build on that state: the saved login code drives a silent log-in after
 * newProcess clears the singletons, and tokens expired on the server send the lobby back to the
 * splash.
 */
package com.gz.goldcoin.ui.activity;

import static com.gz.goldcoin.AppHarness.click;
import static com.gz.goldcoin.AppHarness.nextStarted;
import static com.gz.goldcoin.AppHarness.shown;
import static com.gz.goldcoin.AppHarness.texts;
import static com.gz.goldcoin.AppHarness.waitFor;
import static com.gz.goldcoin.AppHarness.waitForDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.garnoren.yuzhoudwc.wxapi.WXEntryActivity;
import com.gz.goldcoin.AppHarness;
import com.gz.goldcoin.R;
import com.gz.goldcoin.TTLMainActivity;
import com.gz.goldcoin.ui.dialog.LoginTipsDialog;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.ui.dialog2.PhoneLoginDialog;
import app.ui.dialog2.TipsDialog2;
import app.user.UserManager;
import stubs.server.GameServer;

/** Log-in: by phone code, by WeChat, with the saved code on the next launch, and again after a 401. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private GameServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHarness.launch();
    }

    @Test
    public void phoneLoginAsksForCodeThenOpensTheLobby() {
        SplashActivity splash = firstLaunch().get();
        PhoneLoginDialog dialog = openPhoneLogin(splash);
        dialog.codeInput.setText("123456");
        click(dialog.submitButton);
        // Idling the main looper lets the toast post before it is read.
        ShadowLooper.idleMainLooper();
        // With a code but no phone number, submitting only shows the toast asking for a phone
        // number and starts no activity.
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(splash).peekNextStartedActivity());

        // The full phone path: the lobby opens, the splash finishes, and the server holds the
        // phone number and the same token the app stored.
        assertEquals(TTLMainActivity.class.getName(), logInByPhone(splash, dialog, "13800000001").getComponent().getClassName());
        assertTrue(splash.isFinishing());
        String userId = UserManager.getInstance().getUserId();
        assertEquals("13800000001", server.user(userId).get("user_phone"));
        assertEquals(server.tokenOf(userId), UserManager.getInstance().getUserInfo().getToken());
    }

    @Test
    public void wechatAuthReplyLogsInThroughLoginByWeixin() {
        SplashActivity splash = firstLaunch().get();

        assertEquals(TTLMainActivity.class.getName(), logInByWechat(splash, "wx-auth-1").getComponent().getClassName());
        // The WeChat code reaches the server through login_by_weixin. The server's token is what
        // the app saves as user_login_code in the CoinTTL preferences, the value a later launch
        // logs in with.
        assertTrue(server.calls().contains("login_by_weixin"));
        String savedCode = splash.getSharedPreferences("CoinTTL", Context.MODE_PRIVATE).getString("user_login_code", "");
        assertEquals(server.tokenOf(UserManager.getInstance().getUserId()), savedCode);
    }

    @Test
    public void nextLaunchLogsInWithTheSavedCode() {
        ActivityController<SplashActivity> first = firstLaunch();
        logInByWechat(first.get(), "wx-auth-2");
        // Destroying the splash and clearing the singletons acts as a restart that keeps saved
        // preferences; callsBefore marks where this launch's calls begin in the server's log.
        first.pause().stop().destroy();
        AppHarness.newProcess();
        int callsBefore = server.calls().size();

        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        assertEquals(TTLMainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        List<String> calls = server.calls();
        // Only calls after the restart are searched, so no earlier log-in can satisfy the check.
        assertTrue(calls.subList(callsBefore, calls.size()).contains("login_by_code"));
        // With a saved code, the login panel stays hidden and the consent dialog never shows.
        assertEquals(View.GONE, splash.loginLl.getVisibility());
        assertNull(shown(LoginTipsDialog.class));
    }

    @Test
    public void expiredLoginAsksToLogInAgainAndReturnsToSplash() {
        ActivityController<SplashActivity> splash = firstLaunch();
        Intent lobby = logInByPhone(splash.get(), openPhoneLogin(splash.get()), "13800000002");
        splash.pause().stop().destroy();
        // The lobby is started only after its tokens expire, so its first requests to the server
        // are already refused.
        server.expireTokensOf(UserManager.getInstance().getUserId());

        TTLMainActivity main = Robolectric.buildActivity(TTLMainActivity.class, lobby).setup().get();
        TipsDialog2 tips = waitForDialog(TipsDialog2.class);
        // The lobby reports the timed-out log-in in TipsDialog2; confirming it must start the
        // splash, finish the lobby and clear the stored user.
        assertTrue(texts(tips).contains("登录超时，请重新登录"));
        click(tips.findViewById(R.id.tv_submit));

        assertEquals(SplashActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertNull(UserManager.getInstance().getUserInfo());
    }

    /** A first launch up to the login panel, with the privacy consent agreed and ticked. */
    public static ActivityController<SplashActivity> firstLaunch() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        // The panel can appear after setup returns, so it is waited for while the main looper
        // runs.
        waitFor("login panel", () -> splash.loginLl.getVisibility() == View.VISIBLE);
        // Confirming the consent dialog and clicking the iv_select tick box gives the agreed and
        // ticked state the tests start from.
        click(waitForDialog(LoginTipsDialog.class).findViewById(R.id.tv_submit));
        click(splash.findViewById(R.id.iv_select));
        return controller;
    }

    private static PhoneLoginDialog openPhoneLogin(SplashActivity splash) {
        click(splash.findViewById(R.id.tv_phone_login));
        return waitForDialog(PhoneLoginDialog.class);
    }

    private Intent logInByPhone(SplashActivity splash, PhoneLoginDialog dialog, String phone) {
        dialog.phoneInput.setText(phone);
        click(dialog.getCodeButton);
        // The server records the code it would send by SMS, so waiting for it covers the request's
        // round trip.
        waitFor("SMS code", () -> server.codeFor(phone) != null);
        dialog.codeInput.setText(server.codeFor(phone));
        click(dialog.submitButton);
        return nextStarted(splash);
    }

    /** The WeChat app's reply to the log-in request, delivered as WeChat does: the auth response at WXEntryActivity. */
    public static Intent logInByWechat(SplashActivity splash, String authCode) {
        // A successful SendAuth response carrying the given code and the fixed state string.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = authCode;
        resp.state = "jbttl_wx_login";
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "weixin://sendresp?appid=" + splash.getString(R.string.wx_id);
        // toBundle writes the response into the extras, next to headers naming the WeChat package,
        // the SDK version and content built from the app id in R.string.wx_id, plus a checksum
        // computed over those three values.
        Intent reply = new Intent(splash, WXEntryActivity.class).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", Build.SDK_INT)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, Build.SDK_INT, "com.tencent.mm"));
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, reply).setup().get();
        // The entry activity handles the reply during setup and finishes, and the lobby start is
        // then read from the splash.
        assertTrue(entry.isFinishing());
        return nextStarted(splash);
    }
}
