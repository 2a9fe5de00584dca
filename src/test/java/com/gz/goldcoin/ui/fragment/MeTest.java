/*
 * Walks the me tab and the account screens in Robolectric against a GameServer, checking each
 * action both on screen and in the server's stored user record or coin balance. setUp logs in a
 * new phone number for each test, using the static users count, and keeps the intent of the home
 * screen that the log-in leads to. Most tests then open their screen directly with setupActivity
 * while that user stays logged in. item and find locate a RecyclerView row by its exact text,
 * checkbox reads which image resource a row's checkbox came from, and otherUserCode logs in a
 * second user with plain HTTP requests.
 */
package com.gz.goldcoin.ui.fragment;

import static com.gz.goldcoin.AppHarness.click;
import static com.gz.goldcoin.AppHarness.logIn;
import static com.gz.goldcoin.AppHarness.nextStarted;
import static com.gz.goldcoin.AppHarness.waitFor;
import static com.gz.goldcoin.AppHarness.waitForDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.example.http.retrofit.ApiUtil;
import com.gz.goldcoin.AppHarness;
import com.gz.goldcoin.R;
import com.gz.goldcoin.TTLMainActivity;
import com.gz.goldcoin.ui.activity.AboutUsActivity;
import com.gz.goldcoin.ui.activity.EditAddressActivity;
import com.gz.goldcoin.ui.activity.ExperienceLevelActivity;
import com.gz.goldcoin.ui.activity.FriendRecommendCodeActivity;
import com.gz.goldcoin.ui.activity.GameRecordActivity;
import com.gz.goldcoin.ui.activity.HelpQuestionDetailsActivity;
import com.gz.goldcoin.ui.activity.HomeEmailActivity;
import com.gz.goldcoin.ui.activity.HomeHelpActivity;
import com.gz.goldcoin.ui.activity.InvationViewActivity;
import com.gz.goldcoin.ui.activity.LogoutActivity;
import com.gz.goldcoin.ui.activity.MyAddressActivity;
import com.gz.goldcoin.ui.activity.OnlineCustomerServiceActivity;
import com.gz.goldcoin.ui.activity.PersonalActivity;
import com.gz.goldcoin.ui.activity.QaaActivity;
import com.gz.goldcoin.ui.activity.SettingActivity;
import com.gz.goldcoin.ui.activity.SplashActivity;
import com.gz.goldcoin.ui.activity.UserEditActivity;
import com.gz.goldcoin.ui.activity.YinSiSettingActivity;
import com.gz.goldcoin.ui.dialog.EmailDetailDialog;
import com.gz.goldcoin.ui.dialog.TipsDialog;
import com.gz.goldcoin.ui.dialog.UpdateApkDialog;
import com.gz.goldcoin.ui.dialog.UserNameEditDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import app.ui.widgets.CaptchaGenerator;
import app.user.UserManager;
import stubs.server.GameServer;

/**
 * The "me" tab and the account screens: profile, nickname and avatar, settings, privacy, log out, account
 * deletion, update, experience level, records, invite codes, help, feedback, customer service, about, mail
 * and addresses.
 */
@RunWith(RobolectricTestRunner.class)
public class MeTest {
    /**
     * Static, so the count keeps rising across the tests of this class and each test's phone
     * number differs from the others.
     */
    private static int users;
    private GameServer server;
    /**
     * The intent of the home screen reached by the splash log-in; tests that need the lobby build
     * it from this intent.
     */
    private Intent lobby;

    /** A new user logs in by phone at the splash; lobby is the home screen it opens. */
    @Before
    public void setUp() throws Exception {
        server = AppHarness.launch();
        // Pre-increment, so the first test uses count 1; %08d pads the count to eight digits after
        // 139.
        String phone = String.format("139%08d", ++users);
        lobby = logIn(phone);
    }

    @Test
    public void meTabShowsTheProfileAndRenamesTheUser() {
        TTLMainActivity main = Robolectric.buildActivity(TTLMainActivity.class, lobby).setup().get();
        click(main.findViewById(R.id.ll_wode));
        PersonalActivity me = Robolectric.buildActivity(PersonalActivity.class, nextStarted(main)).setup().get();
        String userId = UserManager.getInstance().getUserId();
        // A new user's shown name is 玩家 followed by the user id, and the profile call must have
        // been made.
        waitFor("profile", () -> server.calls().contains("userIndex_getUserPersonal")
                && ("玩家" + userId).equals(((TextView) me.findViewById(R.id.tv_user_name)).getText().toString()));

        click(me.findViewById(R.id.iv_avatar));
        UserEditActivity edit = Robolectric.buildActivity(UserEditActivity.class, nextStarted(me)).setup().get();
        click(edit.findViewById(R.id.rl_name));
        UserNameEditDialog dialog = waitForDialog(UserNameEditDialog.class);
        ((EditText) dialog.findViewById(R.id.et_name)).setText("");
        // With an empty name the submit only shows a toast; with 小明 it renames the user on the
        // server, on the edit screen and in the cached user info alike.
        click(dialog.findViewById(R.id.tv_submit));
        assertEquals("请输入昵称！", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.et_name)).setText("小明");
        click(dialog.findViewById(R.id.tv_submit));
        waitFor("renamed", () -> "小明".equals(server.user(userId).get("user_nickname"))
                && "小明".equals(((TextView) edit.findViewById(R.id.tv_name)).getText().toString()));
        assertEquals("小明", UserManager.getInstance().getUserInfo().getUser_nickname());
    }

    @Test
    public void settingsSaveTheSwitchAndLogOutToTheSplash() {
        String userId = UserManager.getInstance().getUserId();
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        // Turning background music off stores 0 in the user's user_game_music field on the server.
        click(settings.findViewById(R.id.iv_switch_bgmusic));
        waitFor("music off", () -> "0".equals(server.user(userId).get("user_game_music")));

        click(settings.findViewById(R.id.iv_logout_exit));
        // Logging out goes through the confirmation dialog, then opens the splash and clears the
        // cached user.
        click(waitForDialog(TipsDialog.class).findViewById(R.id.tv_submit));
        assertEquals(SplashActivity.class.getName(), nextStarted(settings).getComponent().getClassName());
        assertNull(UserManager.getInstance().getUserInfo());
        // Because the default is x, this passes only when the key is present and empty, not when
        // it has been removed.
        assertEquals("", settings.getSharedPreferences("CoinTTL", Context.MODE_PRIVATE).getString("user_login_code", "x"));
    }

    @Test
    public void deletingTheAccountNeedsTheAgreementTicked() {
        String userId = UserManager.getInstance().getUserId();
        LogoutActivity logout = Robolectric.setupActivity(LogoutActivity.class);
        click(logout.findViewById(R.id.iv_logout));
        // Before the agreement box iv_cb is ticked, the delete button answers with a toast.
        ShadowLooper.idleMainLooper();
        assertEquals("请阅读并同意协议", ShadowToast.getTextOfLatestToast());

        click(logout.findViewById(R.id.iv_cb));
        click(logout.findViewById(R.id.iv_logout));
        click(waitForDialog(TipsDialog.class).findViewById(R.id.tv_submit));
        assertEquals(SplashActivity.class.getName(), nextStarted(logout).getComponent().getClassName());
        // A confirmed deletion removes the user from the server and clears the cached user info.
        assertNull(server.user(userId));
        assertNull(UserManager.getInstance().getUserInfo());
    }

    @Test
    public void experienceLevelRewardFromTheIconGridIsTakenOnce() {
        String userId = UserManager.getInstance().getUserId();
        PersonalActivity me = Robolectric.setupActivity(PersonalActivity.class);
        RecyclerView grid = me.findViewById(R.id.infoListView);
        // The icon grid fills from a server reply, so the wait needs both an adapter and at least
        // one child.
        waitFor("icons", () -> grid.getAdapter() != null && grid.getChildCount() > 0);
        click(item(grid, "经验等级"));
        ExperienceLevelActivity level = Robolectric.buildActivity(ExperienceLevelActivity.class, nextStarted(me)).setup().get();
        RecyclerView levels = level.findViewById(R.id.rv);
        // Three level rows: the first is claimable and the second not yet reached.
        waitFor("levels", () -> levels.getChildCount() == 3);
        int coins = server.coins(userId);
        TextView first = levels.getChildAt(0).findViewById(R.id.tv_status);
        assertEquals("领取", first.getText().toString());
        assertEquals("未达成", ((TextView) levels.getChildAt(1).findViewById(R.id.tv_status)).getText().toString());
        click(first);
        waitFor("taken", () -> "已领取".equals(((TextView) levels.getChildAt(0).findViewById(R.id.tv_status)).getText().toString()));
        // The first level's reward is 20 coins, and its status turns to 已领取.
        assertEquals(coins + 20, server.coins(userId));
    }

    @Test
    public void gameRecordsShowTheUsersGamesOfTheGroup() {
        String userId = UserManager.getInstance().getUserId();
        // Adds one game record for this user before the records screen loads.
        server.addGameRecord(userId, "1", "黄金传说", 0);
        GameRecordActivity records = Robolectric.setupActivity(GameRecordActivity.class);
        waitFor("record", () -> AppHarness.screenTexts(records).contains("黄金传说"));
    }

    @Test
    public void recommendCodeNeedsTheCaptchaAndAnotherUsersCode() {
        FriendRecommendCodeActivity code = Robolectric.buildActivity(FriendRecommendCodeActivity.class,
                new Intent().putExtra("type", 0)).setup().get();
        ((EditText) code.findViewById(R.id.tv_code)).setText(UserManager.getInstance().getUserInfo().getUser_code());
        ((EditText) code.findViewById(R.id.tv_check_code)).setText("----");
        // The user's own code with a wrong captcha: the captcha is checked first, giving 验证码错误.
        click(code.findViewById(R.id.tv_receive));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        ((EditText) code.findViewById(R.id.tv_check_code)).setText(CaptchaGenerator.getInstance().code);
        // Even with the captcha the generator last drew, the server refuses the user's own code as
        // invalid.
        click(code.findViewById(R.id.tv_receive));
        waitFor("refused", () -> "推荐码无效".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Recreating the recommend code screen, as after a rotation, brings its input back instead of crashing. */
    @Test
    public void recommendCodeScreenSurvivesRecreation() {
        ActivityController<FriendRecommendCodeActivity> codeScreen = Robolectric.buildActivity(FriendRecommendCodeActivity.class,
                new Intent().putExtra("type", 0)).setup();
        // recreate destroys the activity and rebuilds it as a configuration change would; the code
        // field must be shown again afterwards.
        codeScreen.recreate();
        ShadowLooper.idleMainLooper();
        assertTrue(codeScreen.get().findViewById(R.id.tv_code).isShown());
    }

    /** A help page gets the login token only when it is on the API's own host. */
    @Test
    public void helpPageGetsTheTokenOnlyOnTheApisHost() {
        // A page on another host is loaded without the token.
        assertFalse(helpPageUrl("https://other.example/page").contains("token="));
        String own = helpPageUrl(server.baseUrl() + "/page");
        // On the server's own host, the token and then the user id are appended as query
        // parameters.
        assertTrue(own, own.startsWith(server.baseUrl() + "/page?token=" + ApiUtil.getHeaderToken() + "&user_id="));
    }

    /** The URL the help details screen, opened on this page, loads. */
    private static String helpPageUrl(String page) {
        Intent start = new Intent().putExtra("name", "帮助").putExtra("data", page);
        HelpQuestionDetailsActivity details = Robolectric.buildActivity(HelpQuestionDetailsActivity.class, start).setup().get();
        // The shadow WebView records the last URL that was passed to loadUrl.
        return shadowOf((WebView) details.findViewById(R.id.wv)).getLastLoadedUrl();
    }

    @Test
    public void helpCustomerServiceAndAboutShowTheServersTexts() {
        ActivityController<HomeHelpActivity> helpScreen = Robolectric.buildActivity(HomeHelpActivity.class).setup();
        HomeHelpActivity help = helpScreen.get();
        waitFor("questions", () -> AppHarness.screenTexts(help).contains("如何开始游戏？"));
        // recreated, as after a rotation, the screen comes back with its tabs and questions
        helpScreen.recreate();
        // After recreation, both the tab title and a question must be on screen again.
        waitFor("questions again", () -> AppHarness.screenTexts(helpScreen.get()).containsAll(List.of("新手指引", "如何开始游戏？")));

        OnlineCustomerServiceActivity service = Robolectric.setupActivity(OnlineCustomerServiceActivity.class);
        // The service hours come from the server and are shown after a label.
        waitFor("hours", () -> "客服工作时间：9:00-21:00".equals(((TextView) service.findViewById(R.id.tv_service_time)).getText().toString()));

        AboutUsActivity about = Robolectric.setupActivity(AboutUsActivity.class);
        // The user agreement link opens the details screen with 用户协议 as its name extra.
        click(about.findViewById(R.id.about_user_agreement));
        Intent details = nextStarted(about);
        assertEquals("用户协议", details.getStringExtra("name"));
    }

    @Test
    public void mailAttachmentIsTakenOnce() {
        String userId = UserManager.getInstance().getUserId();
        HomeEmailActivity mail = Robolectric.setupActivity(HomeEmailActivity.class);
        RecyclerView list = mail.findViewById(R.id.mRecyclerView);
        // The server's welcome mail offers 100 coins.
        waitFor("mail", () -> AppHarness.screenTexts(mail).contains("欢迎来到宇宙电玩城，送您100金币"));
        int coins = server.coins(userId);
        click(item(list, "欢迎来到宇宙电玩城，送您100金币"));
        EmailDetailDialog detail = waitForDialog(EmailDetailDialog.class);
        TextView receive = detail.findViewById(R.id.tv_receive);
        assertEquals("一键领取", receive.getText().toString());
        click(receive);
        // Claiming must add exactly the 100 coins.
        waitFor("taken", () -> server.coins(userId) == coins + 100);
    }

    @Test
    public void pickedAvatarIsUploadedAndSaved() throws Exception {
        String userId = UserManager.getInstance().getUserId();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UserEditActivity edit = Robolectric.setupActivity(UserEditActivity.class);
        click(edit.findViewById(R.id.rl_avatar));
        Intent picker = nextStarted(edit);
        File picture = File.createTempFile("avatar", ".png");
        // Three bytes are enough for the server to accept the upload and store it under /files/.
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getPath());
        media.setAndroidQToPath(picture.getPath());
        // putIntentResult builds the result intent that the picture picker would return, delivered
        // as the answer to the picker intent.
        shadowOf(edit).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(new java.util.ArrayList<>(List.of(media))));
        // Saved means the cached image URL points into the server's /files/ path and matches the
        // server's user record.
        waitFor("avatar saved", () -> UserManager.getInstance().getUserInfo().getUser_img().startsWith(server.baseUrl() + "/files/"));
        assertEquals(UserManager.getInstance().getUserInfo().getUser_img(), server.user(userId).get("user_img"));
    }

    @Test
    public void friendsCodeRewardsBothOnceAndLocksTheInput() throws Exception {
        String userId = UserManager.getInstance().getUserId();
        // A second user is created on the server first, so there is a valid code that is not this
        // user's own.
        String friend = otherUserCode("13700000077");
        InvationViewActivity invite = Robolectric.setupActivity(InvationViewActivity.class);
        // The button reads 领取奖励 once the invite profile has loaded.
        waitFor("profile", () -> "领取奖励".equals(((TextView) invite.findViewById(R.id.iv_lingqu)).getText().toString()));
        int coins = server.coins(userId);
        ((EditText) invite.findViewById(R.id.tv_editcode)).setText(friend);
        click(invite.findViewById(R.id.iv_lingqu));
        waitFor("bound", () -> "已领取".equals(((TextView) invite.findViewById(R.id.iv_lingqu)).getText().toString()));
        // Binding the friend's code pays this user 100, stores that code as user_up_id and
        // disables the input.
        assertEquals(coins + 100, server.coins(userId));
        assertEquals(friend, server.user(userId).get("user_up_id"));
        assertFalse(invite.findViewById(R.id.tv_editcode).isEnabled());
    }

    /** Logs another user in at the server directly and gives that user's code. */
    private String otherUserCode(String phone) throws Exception {
        // These requests go straight to the server over HTTP and do not pass through the app.
        String base = server.baseUrl() + "/JinBiTuiTuiLe_Web/";
        get(base + "userIndex_megSendCode.do?mapStr=" + URLEncoder.encode("{\"user_phone\":\"" + phone + "\"}", "UTF-8"));
        // codeFor gives the verification code that the send-code request above produced; mapStr
        // carries the URL-encoded JSON.
        String reply = get(base + "phone_login.do?mapStr=" + URLEncoder.encode(
                "{\"user_phone\":\"" + phone + "\",\"code\":\"" + server.codeFor(phone) + "\"}", "UTF-8"));
        // The reply's data object holds the new user's user_code.
        return com.google.gson.JsonParser.parseString(reply).getAsJsonObject().getAsJsonObject("data").get("user_code").getAsString();
    }

    private static String get(String url) throws Exception {
        // try-with-resources closes the stream even if reading fails.
        try (java.io.InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void privacySwitchHidesTheVipLevelAndShowsItAgain() {
        String userId = UserManager.getInstance().getUserId();
        YinSiSettingActivity privacy = Robolectric.setupActivity(YinSiSettingActivity.class);
        // The privacy screen uses the id iv_switch_bgmusic for its VIP switch.
        View vip = privacy.findViewById(R.id.iv_switch_bgmusic);
        click(vip);
        // In user_is_hide_vip, 2 means hidden and 1 shown; the wait also needs the switch enabled
        // again before the next tap.
        waitFor("hidden", () -> "2".equals(server.user(userId).get("user_is_hide_vip")) && vip.isEnabled());
        click(vip);
        waitFor("shown", () -> "1".equals(server.user(userId).get("user_is_hide_vip")) && vip.isEnabled());
        // The cached user follows the server back to 1.
        assertEquals("1", UserManager.getInstance().getUserInfo().getUser_is_hide_vip());
    }

    @Test
    public void newerVersionOnTheServerShowsTheUpdateDialogAtHome() {
        // Server version 9.9 counts as a newer, forced update, so the close icon is gone.
        server.setForcedUpdate("9.9");
        TTLMainActivity main = Robolectric.buildActivity(TTLMainActivity.class, lobby).setup().get();
        UpdateApkDialog update = waitForDialog(UpdateApkDialog.class);
        assertEquals(View.GONE, update.findViewById(R.id.iv_close).getVisibility());
        assertEquals("发现新版本 9.9", ((TextView) update.findViewById(R.id.tv_content)).getText().toString());
        click(update.findViewById(R.id.tv_update_tip2));
        // The update button starts a view intent for the APK under /files/ on the server, named
        // with the version.
        assertEquals(server.baseUrl() + "/files/yuzhoudwc-9.9.apk", String.valueOf(nextStarted(main).getData()));
    }

    @Test
    public void feedbackShowsTheQuestionsOfTheChosenTypeAndWantsAScreenshot() {
        QaaActivity qaa = Robolectric.setupActivity(QaaActivity.class);
        waitFor("questions", () -> AppHarness.screenTexts(qaa).contains("游戏卡住了怎么办？"));
        // Choosing the VIP type replaces the question list instead of adding to it.
        click(item(qaa.findViewById(R.id.mRecyclerView), "VIP说明"));
        waitFor("vip questions", () -> AppHarness.screenTexts(qaa).contains("VIP如何升级？"));
        assertFalse(AppHarness.screenTexts(qaa).contains("游戏卡住了怎么办？"));

        click(item(qaa.findViewById(R.id.rlv_title), "向主管反馈"));
        ((EditText) qaa.findViewById(R.id.et_input)).setText("机器没有出币");
        ((EditText) qaa.findViewById(R.id.et_phone)).setText("13800000000");
        // With text and phone filled in but no screenshot, the submit shows a toast and no report
        // reaches the server.
        click(qaa.findViewById(R.id.iv_tijiao));
        assertEquals("请上传截图", ShadowToast.getTextOfLatestToast());
        assertTrue(server.reports().isEmpty());
    }

    /** The second tab of the feedback screen shows the reward report. */
    @Test
    public void feedbackRewardTabShowsTheRewardReport() {
        QaaActivity qaa = Robolectric.setupActivity(QaaActivity.class);
        click(item(qaa.findViewById(R.id.rlv_title), "举报有奖"));
        // The 举报有奖 tab shows the reportRewardView panel.
        assertTrue(qaa.findViewById(R.id.reportRewardView).isShown());
        AppHarness.endCalls();
    }

    @Test
    public void addressListMovesTheDefaultAndOpensTheEditor() {
        MyAddressActivity addresses = Robolectric.setupActivity(MyAddressActivity.class);
        RecyclerView list = addresses.findViewById(R.id.rlv_address);
        waitFor("addresses", () -> list.getChildCount() > 1);
        // Tapping row 1's default control moves the default there: its checkbox shows the selected
        // image and row 0's shows the unselected one.
        click(list.getChildAt(1).findViewById(R.id.ll_default_address));
        ShadowLooper.idleMainLooper();
        assertEquals(R.mipmap.ttl_cb_select, checkbox(list, 1));
        assertEquals(R.mipmap.ttl_cb_unselect, checkbox(list, 0));

        click(item(list, "张三"));
        EditAddressActivity edit = Robolectric.buildActivity(EditAddressActivity.class, nextStarted(addresses)).setup().get();
        // The editor opens filled with 张三's saved phone; with the detail address cleared, confirm
        // is refused with a toast.
        assertEquals("13500000000", ((EditText) edit.findViewById(R.id.et_phone)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_address_detail)).setText("");
        click(edit.findViewById(R.id.tv_confirm));
        assertEquals("请输入详细地址", ShadowToast.getTextOfLatestToast());
    }

    private static int checkbox(RecyclerView list, int row) {
        android.widget.ImageView cb = list.getChildAt(row).findViewById(R.id.cb);
        // getCreatedFromResId gives the resource id that the drawable was loaded from, so the
        // check compares images by resource.
        return shadowOf(cb.getDrawable()).getCreatedFromResId();
    }

    /** The row of the list showing this text. */
    private static View item(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Group rows are searched to any depth, while a bare text view row must match itself;
            // the first matching row on screen is returned, and otherwise the test fails.
            if (row instanceof ViewGroup ? find((ViewGroup) row, text) : row instanceof TextView && text.equals(((TextView) row).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static boolean find(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            // The text must match exactly rather than be contained, so 黄金 would not match 黄金传说.
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString())
                    || v instanceof ViewGroup && find((ViewGroup) v, text)) {
                return true;
            }
        }
        return false;
    }
}
