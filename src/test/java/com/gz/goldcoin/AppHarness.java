package com.gz.goldcoin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.http.retrofit.ApiMsgRetrofit;
import com.example.http.retrofit.ApiUtil;
import com.gz.common.ui.base.CBaseActivity;
import com.gz.goldcoin.ui.activity.SplashActivity;
import com.gz.goldcoin.ui.dialog.LoginTipsDialog;
import com.gz.goldcoin.wechat.login.WXShareOrLogin;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.ui.dialog2.PhoneLoginDialog;
import stubs.server.GameServer;

/**
 * For tests and runs of the app under Robolectric: the server stand-in (with its MQTT broker), started
 * once and pointed at by the app, and waiting for its replies on the main looper.
 */
public final class AppHarness {
    private static GameServer server;

    private AppHarness() {
    }

    /**
     * The server, answering normally (no maintenance, no forced update), with the app's process-wide
     * state as a fresh start of the app finds it. Call before launching an activity.
     */
    public static synchronized GameServer launch() throws IOException {
        if (server == null) {
            server = new GameServer().start().pointAppHere();
            callbacksOnMainThread();
        }
        server.setMaintenance(null);
        server.setForcedUpdate(null);
        newProcess();
        return server;
    }

    /**
     * On a device Retrofit hands replies to the main thread; it does so where it finds the Android VM.
     * Only Retrofit's platform is made here while the VM name says so (OkHttp's is made before).
     */
    private static void callbacksOnMainThread() {
        String vm = System.getProperty("java.vm.name");
        okhttp3.internal.platform.Platform.get();
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, AppHarness.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
        if (new retrofit2.Retrofit.Builder().baseUrl(server.baseUrl()).build().callbackExecutor() == null) {
            throw new IllegalStateException("Retrofit was used before AppHarness.launch(); call it first");
        }
    }

    /** Clears the singletons a new process of the app starts without; saved preferences stay. */
    public static void newProcess() {
        ApiMsgRetrofit.instance = null;
        ApiMsgRetrofit.mRetrofit = null;
        ApiMsgRetrofit.mHeadr = "";
        ApiUtil.setHeaderToken("");
        WXShareOrLogin.instance = null;
        CBaseActivity.reLoginListener = null;
        if (app.mqtt.MqttService.instance != null) {
            try {
                app.mqtt.MqttService.instance.client.disconnectForcibly();
            } catch (Exception ignored) {
                // not connected
            }
            app.mqtt.MqttService.instance = null;
        }
        com.game.activity.OpenFireGameActivity.gameFragment = null;
        com.gz.goldcoin.config.AppUtil._indexBean = null;
        app.config.AppState.indexBean = null;
        app.config.AppState.pageCount = 0;
        try {
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A first launch of the splash, logging in by phone with the code the server sent; gives the lobby's intent. */
    public static Intent logIn(String phone) {
        return logIn(null, phone);
    }

    /** As logIn(phone), with the splash started by this intent (a link, say). */
    public static Intent logIn(Intent start, String phone) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, start).setup().get();
        waitFor("login panel", () -> splash.loginLl.getVisibility() == View.VISIBLE);
        click(waitForDialog(LoginTipsDialog.class).findViewById(R.id.tv_submit));
        click(splash.findViewById(R.id.iv_select));
        click(splash.findViewById(R.id.tv_phone_login));
        PhoneLoginDialog dialog = waitForDialog(PhoneLoginDialog.class);
        dialog.phoneInput.setText(phone);
        click(dialog.getCodeButton);
        waitFor("SMS code", () -> server.codeFor(phone) != null);
        dialog.codeInput.setText(server.codeFor(phone));
        click(dialog.submitButton);
        return nextStarted(splash);
    }

    /** Another player logs in and takes the machine's seat, through the stand-in's HTTP API. */
    public static String otherPlayerSits(String phone, String machine) {
        post("userIndex_megSendCode", "{\"user_phone\":\"" + phone + "\"}");
        String reply = post("phone_login", "{\"user_phone\":\"" + phone + "\",\"code\":\"" + server.codeFor(phone) + "\"}");
        Matcher m = Pattern.compile("\"user_id\":\"?(\\w+)").matcher(reply);
        assertTrue(reply, m.find());
        post("doll_updateDollData", "{\"user_id\":\"" + m.group(1) + "\",\"machine_id\":\"" + machine + "\",\"state\":\"1\"}");
        assertEquals(m.group(1), server.seatOf(machine));
        return m.group(1);
    }

    /** A call to the stand-in's HTTP API as a client of its own; gives the reply. */
    public static String post(String endpoint, String mapStr) {
        okhttp3.Request request = new okhttp3.Request.Builder().url(server.baseUrl() + "/JinBiTuiTuiLe_Web/" + endpoint + ".do")
                .post(new okhttp3.FormBody.Builder().add("mapStr", mapStr).build()).build();
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the activity to start another, and gives that one's intent. */
    public static Intent nextStarted(Activity activity) {
        waitFor("next activity", () -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Lets the app's calls to the server end within this test: a reply coming later would reach the
     * next test's app, before its user has logged in. Call at the end of a test.
     */
    public static void endCalls() {
        okhttp3.Dispatcher sdk = app.net.probe.SdkClient.INSTANCE.http.dispatcher();
        if (ApiMsgRetrofit.mRetrofit != null) {
            okhttp3.Dispatcher calls = ((okhttp3.OkHttpClient) ApiMsgRetrofit.mRetrofit.callFactory()).dispatcher();
            waitFor("the app's calls", () -> {
                boolean none = calls.runningCallsCount() + sdk.runningCallsCount() == 0;
                ShadowLooper.idleMainLooper();
                return none && calls.runningCallsCount() + sdk.runningCallsCount() == 0;
            });
        }
    }

    /** Runs the main looper until the condition holds; fails after 60 s (the stand-in answers slower on a busy machine). */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60_000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Clicks the view as a user can: it must be shown and enabled. */
    public static void click(View view) {
        if (!org.robolectric.Shadows.shadowOf(view).checkedPerformClick()) {
            throw new AssertionError("nothing handles the click on " + view);
        }
    }

    /** The showing dialog of this type, else null. */
    public static <T extends Dialog> T shown(Class<T> type) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) {
                return type.cast(dialog);
            }
        }
        return null;
    }

    /** Waits until a dialog of this type shows, and gives it. */
    public static <T extends Dialog> T waitForDialog(Class<T> type) {
        waitFor(type.getSimpleName(), () -> shown(type) != null);
        return shown(type);
    }

    /** The texts of the visible text views of the activity and of its showing dialogs, in order. */
    public static List<String> screenTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.getWindow() != null) {
                collectTexts(dialog.getWindow().getDecorView(), texts);
            }
        }
        return texts;
    }

    public static List<String> texts(Dialog dialog) {
        List<String> texts = new ArrayList<>();
        collectTexts(dialog.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> into) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            into.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), into);
            }
        }
    }
}
