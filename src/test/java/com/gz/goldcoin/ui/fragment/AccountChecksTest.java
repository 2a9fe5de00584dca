/*
 * Runs each account check end to end against the test server. Each test logs a fresh phone or
 * WeChat user in, sets user fields or shop flags on the server so the lobby or a purchase raises a
 * check, then feeds the dialog bad input before good. A wrong entry must leave a toast and keep
 * the dialog open. The correct entry must close the dialog and change the user's record on the
 * server. The lobby and login helpers come from HomeTaskTest, AppHarness and LoginTest, so these
 * tests rely on their flows.
 */
package com.gz.goldcoin.ui.fragment;

import static com.gz.goldcoin.AppHarness.click;
import static com.gz.goldcoin.AppHarness.waitFor;
import static com.gz.goldcoin.AppHarness.waitForDialog;
import static com.gz.goldcoin.AppHarness.logIn;
import static com.gz.goldcoin.ui.fragment.HomeTaskTest.lobby;
import static com.gz.goldcoin.AppHarness.nextStarted;
import static com.gz.goldcoin.ui.fragment.HomeTaskTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.gz.goldcoin.AppHarness;
import com.gz.goldcoin.R;
import com.gz.goldcoin.TTLMainActivity;
import com.gz.goldcoin.ui.activity.LoginTest;
import com.gz.goldcoin.ui.activity.PersonalActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.ui.dialog2.GiftBagDialog;
import app.ui.dialog2.PhoneBindDialog;
import app.ui.dialog2.PhoneVerifyDialog;
import app.ui.dialog2.RealNameDialog;
import app.ui.dialog2.RealNameDialog2;
import app.ui.dialog2.RechargeDialog;
import app.ui.dialog2.RewardDialog;
import app.ui.dialog2.RewardPopupDialog;
import app.ui.dialog2.TeenModeDialog;
import app.user.UserManager;
import stubs.server.GameServer;

/** The account checks: teen-mode lock, phone verification and binding, and real name, each submitted to the server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class AccountChecksTest {
    private GameServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHarness.launch();
    }

    @After
    public void tearDown() {
        AppHarness.endCalls();
        // Puts back the shop flag the gift-bag test turns on, so the real-name requirement does
        // not carry past that test.
        server.shop.realNameRequired = false;
    }

    @Test
    public void teenModeLockHoldsTheLobbyUntilItsPasswordIsEntered() {
        Intent intent = logIn("13800000093");
        String userId = UserManager.getInstance().getUserId();
        // A non-empty qsn_open turns teen mode on with that value as the password, so the lobby
        // opens with the lock dialog.
        server.setUserField(userId, "qsn_open", "1234");
        Robolectric.buildActivity(TTLMainActivity.class, intent).setup();
        TeenModeDialog dialog = waitForDialog(TeenModeDialog.class);
        // The close icon is invisible, so the lock cannot be dismissed without the password.
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.iv_close).getVisibility());
        // Taken before any submit: the check against it below proves that a short or wrong
        // password is judged in the app without a server call.
        int calls = server.calls().size();

        // Two digits fail the four-digit rule before the password is compared at all.
        dialog.passwordInput.setText("12");
        click(dialog.submitButton);
        assertEquals("请输入4位数密码", ShadowToast.getTextOfLatestToast());
        dialog.passwordInput.setText("9999");
        click(dialog.submitButton);
        // A four-digit but wrong password makes the ly1 view visible instead of closing the
        // dialog.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ly1).getVisibility());
        assertEquals(calls, server.calls().size());

        dialog.passwordInput.setText("1234");
        click(dialog.submitButton);
        waitFor("unlocked", () -> !dialog.isShowing());
        assertEquals("青少年模式解除成功", ShadowToast.getTextOfLatestToast());
        // Unlocking clears qsn_open on the server to an empty string, not to null.
        assertEquals("", server.user(userId).get("qsn_open"));
    }

    @Test
    public void phoneVerifyFromTheLobbyRefusesAWrongCodeAndPaysTheReward() {
        Intent intent = logIn("13800000094");
        String userId = UserManager.getInstance().getUserId();
        // An is_phone_valid of 1 makes the lobby open the phone verification dialog.
        server.setUserField(userId, "is_phone_valid", 1);
        Robolectric.buildActivity(TTLMainActivity.class, intent).setup();
        PhoneVerifyDialog dialog = waitForDialog(PhoneVerifyDialog.class);
        // Read before verifying so the reward can be checked as exactly 100 coins on top.
        int coins = server.coins(userId);
        // Submitting with no code is stopped in the app with a toast.
        click(dialog.submitView);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        dialog.phoneInput.setText("13900000094");
        click(dialog.getCodeView);
        waitFor("SMS code", () -> server.codeFor("13900000094") != null);
        // Picks a code certain to differ from the one sent: if the server sent 000000 the test
        // types 000001, otherwise 000000.
        dialog.codeInput.setText(server.codeFor("13900000094").equals("000000") ? "000001" : "000000");
        click(dialog.submitView);
        // The refusal comes back from the server, so the toast is awaited rather than read at
        // once; String.valueOf turns a missing toast into the text null so the comparison does not
        // throw.
        waitFor("refusal", () -> "验证码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertTrue(dialog.isShowing());

        dialog.codeInput.setText(server.codeFor("13900000094"));
        click(dialog.submitView);
        waitFor("verified", () -> !dialog.isShowing());
        assertEquals(coins + 100, server.coins(userId));
        // Verification also stores the new number as the user's phone.
        assertEquals("13900000094", server.user(userId).get("user_phone"));
    }

    @Test
    public void realNameFromTheProfileChecksTheFieldsAndTheAge() {
        TTLMainActivity main = lobby(server, "13800000095");
        String userId = UserManager.getInstance().getUserId();
        click(main.findViewById(R.id.ll_wode));
        PersonalActivity me = Robolectric.buildActivity(PersonalActivity.class, nextStarted(main)).setup().get();
        // The info list fills in after the screen opens; the real-name row must exist before it
        // can be tapped.
        waitFor("icons", () -> HomeTaskTest.viewWithText(me.findViewById(R.id.infoListView), "实名认证") != null);
        tap(me.findViewById(R.id.infoListView), "实名认证");
        RealNameDialog dialog = waitForDialog(RealNameDialog.class);
        EditText name = dialog.findViewById(R.id.et_name);
        EditText idCard = dialog.findViewById(R.id.et_id_card);

        // Field checks run in order: an empty name is reported before the ID number is looked at.
        click(dialog.findViewById(R.id.tv_submit));
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        name.setText("张三");
        // Fourteen characters is too short for an ID number and gets the format toast without a
        // server call.
        idCard.setText("11010119900307");
        click(dialog.findViewById(R.id.tv_submit));
        assertEquals("身份证号码有误", ShadowToast.getTextOfLatestToast());
        // Eighteen characters: a six-digit prefix, a birth year ten years back, then eight more,
        // so the holder is about ten and the server refuses with the under-18 message.
        idCard.setText("110101" + (java.time.LocalDate.now().getYear() - 10) + "01011234");
        click(dialog.findViewById(R.id.tv_submit));
        waitFor("refusal", () -> "验证失败:未满18周岁".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertTrue(dialog.isShowing());

        // A well-formed eighteen-character number ending in X whose birth year puts the holder
        // over 18.
        idCard.setText("11010119900307123X");
        click(dialog.findViewById(R.id.tv_submit));
        waitFor("verified", () -> !dialog.isShowing());
        assertEquals("验证成功", ShadowToast.getTextOfLatestToast());
        // Success sets is_real_name to the string 1 on the server.
        assertEquals("1", server.user(userId).get("is_real_name"));
    }

    @Test
    public void realNameBeforeBuyingAGiftBagRefusesEmptyOrUnderageAndThenLetsThePayGo() {
        // With this flag set, paying is held back until the user passes the real-name check.
        server.shop.realNameRequired = true;
        TTLMainActivity main = lobby(server, "13800000902");
        click(main.findViewById(R.id.l_vip));
        click(waitForDialog(GiftBagDialog.class).findViewById(R.id.tv_submit));
        RechargeDialog pay = waitForDialog(RechargeDialog.class);
        // Orders are counted before paying, so the refusal below can be shown to create none and
        // the final pay to create exactly one.
        int orders = server.shop.orders.size();
        click(pay.findViewById(R.id.tv_ali_pay));
        RealNameDialog2 dialog = waitForDialog(RealNameDialog2.class);
        // The dialog's tip text is filled in after it opens, so the test waits for it.
        waitFor("tip", () -> "根据国家规定，游戏用户需进行实名认证".equals(dialog.tipView.getText().toString()));
        EditText name = dialog.findViewById(R.id.et_name);
        EditText idCard = dialog.findViewById(R.id.et_id_card);
        name.setText("李四");
        // A name with no ID number gets its own toast.
        click(dialog.findViewById(R.id.tv_submit));
        assertEquals("请输入身份证号码", ShadowToast.getTextOfLatestToast());
        idCard.setText("110101" + (java.time.LocalDate.now().getYear() - 10) + "01011234");
        click(dialog.findViewById(R.id.tv_submit));
        waitFor("refusal", () -> "验证失败:未满18周岁".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(orders, server.shop.orders.size());

        idCard.setText("11010119900307123X");
        click(dialog.findViewById(R.id.tv_submit));
        waitFor("verified", () -> !dialog.isShowing());
        // After verification the same pay button places the order instead of opening the real-name
        // dialog.
        click(pay.findViewById(R.id.tv_ali_pay));
        waitFor("order", () -> server.shop.orders.size() == orders + 1);
    }

    @Test
    public void phoneBindAfterTheNewPlayerRewardRefusesEmptyFieldsAndBindsThePhone() {
        // A WeChat login on a fresh first launch, so the user starts with no phone number.
        Intent intent = LoginTest.logInByWechat(LoginTest.firstLaunch().get(), "wx-bind-1");
        String userId = UserManager.getInstance().getUserId();
        // Zero for both fields leaves the new-player reward unclaimed and the phone unbound, so
        // the lobby shows the reward popup and, once it is taken, the binding dialog.
        server.setUserField(userId, "phone_valid_rewards", 0);
        server.setUserField(userId, "is_phone_valid", 0);
        Robolectric.buildActivity(TTLMainActivity.class, intent).setup();
        click(waitForDialog(RewardPopupDialog.class).ivGet);
        PhoneBindDialog dialog = waitForDialog(PhoneBindDialog.class);
        // Asking for a code with no number is refused before any request.
        click(dialog.getCodeButton);
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        dialog.phoneInput.setText("13900000902");
        // A number without a code is refused on submit.
        click(dialog.submitButton);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        click(dialog.getCodeButton);
        waitFor("SMS code", () -> server.codeFor("13900000902") != null);
        dialog.codeInput.setText(server.codeFor("13900000902").equals("000000") ? "000001" : "000000");
        click(dialog.submitButton);
        waitFor("refusal", () -> "验证码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertTrue(dialog.isShowing());

        dialog.codeInput.setText(server.codeFor("13900000902"));
        click(dialog.submitButton);
        waitFor("bound", () -> !dialog.isShowing());
        // Binding is followed by a reward dialog.
        assertNotNull(AppHarness.shown(RewardDialog.class));
        assertEquals("13900000902", server.user(userId).get("user_phone"));
    }
}
