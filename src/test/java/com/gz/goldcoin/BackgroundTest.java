/*
 * Runs the app's background work against GameServer under Robolectric: the update SDK's start-up
 * log line, attribution of an inviter from a wake-up link or from an install, and the keep-alive
 * GrayService around a game. Each test gets the server and a reset process state from setUp, then
 * drives the app through AppHarness log-ins and activity starts. It checks server.calls() and the
 * user records the server keeps. tearDown waits for the app's HTTP calls to end so their replies
 * cannot reach the next test. Payments are counted as occurrences of userIndex_updateShareMoney in
 * the server's call log.
 */
package com.gz.goldcoin;

import static com.gz.goldcoin.AppHarness.click;
import static com.gz.goldcoin.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.gz.goldcoin.config.AppUtil;
import com.gz.goldcoin.ui.activity.SplashActivity;
import com.prilaVo.BouncingBallActivity;
import com.prilaVo.GrayService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import app.user.UserManager;
import stubs.server.GameServer;

/** What runs beside the screens: the update SDK's query, attribution of an invite link or install, the keep-alive service while playing. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = com.prilaVo.ShadowGifInfoHandle.class)
public class BackgroundTest {
    /**
     * The same server serves every test: AppHarness.launch starts it once and afterwards only
     * clears maintenance and forced update.
     */
    private GameServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHarness.launch();
    }

    @After
    public void tearDown() {
        AppHarness.endCalls();
    }

    @Test
    public void updateQueryRunsAtStartAndItsResultIsLogged() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor("login panel", () -> splash.loginLl.getVisibility() == View.VISIBLE);
        // The SDK's query is observed only through its log under the LebianSdk tag, and the
        // expected message must be there once the splash reaches the login panel.
        assertTrue(ShadowLog.getLogsForTag("LebianSdk").stream().anyMatch(l -> l.msg.equals("tag = 0")));
    }

    @Test
    public void wakeUpLinkWithInviteIdReachesReceivedRewardOnLobby() throws Exception {
        // The inviter is registered over HTTP, not through the app, so the app's only user is the
        // invitee; the inviter's user code is what the link carries as inviteid.
        String inviter = register("13800000201");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://link.example/invite?inviteid=" + inviter));
        Robolectric.buildActivity(TTLMainActivity.class, AppHarness.logIn(link, "13800000202")).setup();

        // Both conditions are needed: the payment call alone does not show that the lobby reached
        // the toast starting with the success text.
        waitFor("reward", () -> server.calls().contains("userIndex_updateShareMoney") && ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().startsWith("领取成功"));
        // The server stores the code taken from the link as the invitee's user_up_id.
        assertEquals(inviter, server.user(UserManager.getInstance().getUserId()).get("user_up_id"));
    }

    @Test
    public void openInstallWakeUpLinkOfAnInviterPaysOnceAndAnUnknownLinkNothing() throws Exception {
        String inviter = register("13800000204");
        // Taken before anything runs, so the later equalities measure only this test's payments.
        int paid = paidCalls();
        // A share-open link the server knows no inviter for; logging in and opening the lobby
        // through it must pay nothing.
        Intent unknown = new Intent(Intent.ACTION_VIEW, Uri.parse(server.baseUrl() + "/share/open/0"));
        Intent lobby = AppHarness.logIn(unknown, "13800000205");
        Robolectric.buildActivity(TTLMainActivity.class, lobby).setup();
        // Lets every call the lobby started finish before counting, so a late payment would still
        // be seen.
        AppHarness.endCalls();
        assertEquals(paid, paidCalls());

        // openSharePage gives the redirect target of the inviter's share page; starting the splash
        // with it makes the app keep the inviter as its open-install invite code.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(openSharePage(inviter)));
        Robolectric.buildActivity(SplashActivity.class, link).setup();
        waitFor("the link's code", () -> inviter.equals(AppUtil.getOpeninstallInviteCode()));
        // The same lobby intent is reused, so the single extra payment can only come from the code
        // the splash just stored.
        Robolectric.buildActivity(TTLMainActivity.class, lobby).setup();
        AppHarness.endCalls();
        assertEquals(inviter, server.user(UserManager.getInstance().getUserId()).get("user_up_id"));
        assertEquals(paid + 1, paidCalls());
    }

    @Test
    public void openInstallPaysTheInviterOfTheInstallOnce() throws Exception {
        String inviter = register("13800000206");
        // The share page is opened before the invitee's first launch, and the log-in below has no
        // link, so any attribution has to come from the install.
        openSharePage(inviter);
        int paid = paidCalls();
        Intent lobby = AppHarness.logIn("13800000207");
        Robolectric.buildActivity(TTLMainActivity.class, lobby).setup();
        AppHarness.endCalls();
        assertEquals(inviter, server.user(UserManager.getInstance().getUserId()).get("user_up_id"));

        // A second lobby start must not pay again: the count stays at exactly one more than
        // before.
        Robolectric.buildActivity(TTLMainActivity.class, lobby).setup();
        AppHarness.endCalls();
        assertEquals(paid + 1, paidCalls());
    }

    @Test
    public void keepAliveServiceRunsWhileAGameIsPlayedAndStopsAfter() {
        Application app = RuntimeEnvironment.getApplication();
        TTLMainActivity lobby = Robolectric.buildActivity(TTLMainActivity.class, AppHarness.logIn("13800000203")).setup().get();
        lobby.enterRoom("109");
        // The room is built from the intent the lobby started for machine "109";
        // doll_updateDollData reaching the server shows the room has taken the seat.
        ActivityController<BouncingBallActivity> room = Robolectric.buildActivity(BouncingBallActivity.class, AppHarness.nextStarted(lobby)).setup();
        waitFor("room", () -> server.calls().contains("doll_updateDollData"));
        // Only sitting in the room must not start GrayService; clicking start game is what should.
        assertTrue(shadowOf(app).getAllStartedServices().stream().noneMatch(i -> isGray(i)));
        click(room.get().findViewById(R.id.push_coin_machine_start_game_btn));
        waitFor("keep-alive service", () -> shadowOf(app).getAllStartedServices().stream().anyMatch(i -> isGray(i)));
        // Destroying the room stops GrayService, which Robolectric records as the next stopped
        // service.
        room.pause().stop().destroy();
        assertTrue(isGray(shadowOf(app).getNextStoppedService()));

        // GrayService is then run on its own: after its start command it is in the foreground and
        // has started GrayInnerService, found among started services by class name.
        GrayService gray = Robolectric.buildService(GrayService.class).create().startCommand(0, 1).get();
        assertTrue(shadowOf(gray).getLastForegroundNotification() != null && !shadowOf(gray).isForegroundStopped());
        Intent inner = shadowOf(app).getAllStartedServices().stream().filter(i -> i.getComponent().getClassName().equals(GrayService.GrayInnerService.class.getName())).findFirst().get();
        GrayService.GrayInnerService innerService = Robolectric.buildService(GrayService.GrayInnerService.class, inner).create().startCommand(0, 1).get();
        // The inner service, started with that recorded intent, leaves the foreground and stops
        // itself.
        assertTrue(shadowOf(innerService).isForegroundStopped());
        assertTrue(shadowOf(innerService).isStoppedBySelf());
    }

    private static boolean isGray(Intent intent) {
        // Both the intent and its component can be null, for example when no service was stopped,
        // so both are checked before comparing class names.
        return intent != null && intent.getComponent() != null && GrayService.class.getName().equals(intent.getComponent().getClassName());
    }

    private int paidCalls() {
        // Counts every call rather than distinct ones, so a double payment shows as an extra
        // count.
        return java.util.Collections.frequency(server.calls(), "userIndex_updateShareMoney");
    }

    /** The invitee's browser opens the inviter's share link; gives the link its page opens the app with. */
    private String openSharePage(String inviter) throws java.io.IOException {
        okhttp3.Request page = new okhttp3.Request.Builder().url(server.baseUrl() + "/share?uid=" + inviter).build();
        // Redirects are not followed, so the Location header of the share page's reply can be
        // read; it is null when the reply is not a redirect.
        try (okhttp3.Response reply = new okhttp3.OkHttpClient.Builder().followRedirects(false).build().newCall(page).execute()) {
            return reply.header("Location");
        }
    }

    /** A user who logged in by phone elsewhere; gives the user's code. */
    private String register(String phone) {
        AppHarness.post("userIndex_megSendCode", "{\"user_phone\":\"" + phone + "\"}");
        // Logs in with the code the server recorded for that phone after the send-code call; the
        // reply's data.user_code is the code that invite links carry.
        String reply = AppHarness.post("phone_login", "{\"user_phone\":\"" + phone + "\",\"code\":\"" + server.codeFor(phone) + "\"}");
        return com.google.gson.JsonParser.parseString(reply).getAsJsonObject().getAsJsonObject("data").get("user_code").getAsString();
    }
}
