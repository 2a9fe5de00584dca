/*
 * Drives the splash screen against the test server and checks what each server answer leaves on
 * screen. Each test gets a fresh server from AppHarness.launch, changes its state where needed,
 * starts SplashActivity and waits for the outcome. A normal start runs the upgrade check, shows
 * the consent dialog and then the login panel. A maintenance notice or a forced update shows its
 * own dialog instead and keeps the login panel hidden.
 */
package com.gz.goldcoin.ui.activity;

import static com.gz.goldcoin.AppHarness.click;
import static com.gz.goldcoin.AppHarness.screenTexts;
import static com.gz.goldcoin.AppHarness.shown;
import static com.gz.goldcoin.AppHarness.texts;
import static com.gz.goldcoin.AppHarness.waitFor;
import static com.gz.goldcoin.AppHarness.waitForDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import com.example.http.retrofit.ApiMsgRetrofit;
import com.gz.goldcoin.AppHarness;
import com.gz.goldcoin.R;
import com.gz.goldcoin.ui.dialog.LoginTipsDialog;
import com.gz.goldcoin.ui.dialog.UpdateApkDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.ui.dialog2.LoginCheckTipDialog;
import stubs.server.GameServer;

/** Start: splash, domain list, update check; what the server's answer lets the user see. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private GameServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHarness.launch();
    }

    @Test
    public void firstLaunchShowsPrivacyConsentAndLoginPanel() {
        // Counted before the splash starts, so calls().get(callsBefore) below is the first request
        // the splash sends, which must be the upgrade check.
        int callsBefore = server.calls().size();
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        waitFor("login panel", () -> splash.loginLl.getVisibility() == View.VISIBLE);

        // The domain list the splash loads ends up holding only the server's base URL.
        assertEquals(List.of(server.baseUrl()), ApiMsgRetrofit.getDomains());
        assertEquals("app_upgrade_check", server.calls().get(callsBefore));
        LoginTipsDialog consent = shown(LoginTipsDialog.class);
        assertTrue(String.join("", texts(consent)).contains("《隐私政策》"));
        assertTrue(screenTexts(splash).containsAll(List.of("微信登录", "手机号登录")));

        // Accepting the consent and ticking iv_select must close the dialog and write
        // user_first_login as false to the CoinTTL preferences; the read below defaults to true,
        // so it only passes if false was stored.
        click(consent.findViewById(R.id.tv_submit));
        click(splash.findViewById(R.id.iv_select));
        assertFalse(consent.isShowing());
        assertFalse(splash.getSharedPreferences("CoinTTL", Context.MODE_PRIVATE).getBoolean("user_first_login", true));
    }

    @Test
    public void maintenanceNoticeStopsTheStart() {
        server.setMaintenance("系统维护中，预计10点恢复");
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);

        LoginCheckTipDialog notice = waitForDialog(LoginCheckTipDialog.class);
        assertTrue(texts(notice).containsAll(List.of("维护公告", "系统维护中，预计10点恢复")));
        // The login panel stays hidden while the notice is up, and the consent dialog is never
        // shown.
        assertEquals(View.GONE, splash.loginLl.getVisibility());
        assertNull(shown(LoginTipsDialog.class));
    }

    @Test
    public void forcedUpdateStopsTheStart() {
        server.setForcedUpdate("9.9");
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);

        UpdateApkDialog update = waitForDialog(UpdateApkDialog.class);
        assertTrue(texts(update).contains("发现新版本 9.9"));
        // With iv_close gone the update dialog offers no way out, which is what makes the update
        // forced.
        assertEquals(View.GONE, update.findViewById(R.id.iv_close).getVisibility());
        assertEquals(View.GONE, splash.loginLl.getVisibility());
        assertNull(shown(LoginTipsDialog.class));
    }
}
