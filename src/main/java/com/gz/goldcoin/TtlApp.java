/*
 * Sets up process-wide services when the application starts. It first stores the application
 * context in a static field, then initializes the user manager, HTTP engine, game layer and
 * listener registry, and only then conditionally starts OpenInstall and Umeng. OpenInstall starts
 * only in the main process, and only for selected channel ids or when the isOpenInstall resource
 * is "1". Umeng starts only once the USER_FIRST_LOGIN flag in the "CoinTTL" preferences has been
 * stored as false.
 */
package com.gz.goldcoin;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.example.http.okhttp.MapOKHttpEngine;
import com.example.http.okhttp.XHttp;
import com.gz.goldcoin.config.AppConfig;
import com.umeng.commonsdk.UMConfigure;

import app.user.UserManager;
import app.config.AppState;
import app.config.LogUtil;
import app.app.util.ManifestUtils;
import app.game.GameApp;
import app.ui.listener.ListenerRegistry;
import app.data.OpenInstall;

public class TtlApp extends Application {
    /**
     * Assigned at the start of onCreate before any other setup, so other code can rely on it only
     * after the application object has been created.
     */
    public static Context mContext;

    /**
     * Finds the running process whose pid matches this one and reports whether its name equals the
     * package name, which is the default main-process name; returns false if no entry matches the
     * pid.
     */
    public boolean isMainProcess() {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        for(ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()){
            if (appProcess.pid == pid) {
                return getApplicationInfo().packageName.equals(appProcess.processName);
            }
        }
        return false;
    }

    /**
     * Returns true when the channel_id string resource is one of the listed ids, for example "15"
     * or "80". A channel such as "2" still returns true if the isOpenInstall resource is "1".
     */
    public boolean isNeedInitOpeninstall(){
        return  getResources().getString(R.string.channel_id).equals("15")||getResources().getString(R.string.channel_id).equals("0") ||getResources().getString(R.string.channel_id).equals("1") || getResources().getString(R.string.channel_id).equals("10")
                || getResources().getString(R.string.channel_id).equals("14") || getResources().getString(R.string.channel_id).equals("22")
                || getResources().getString(R.string.channel_id).equals("18") || getResources().getString(R.string.channel_id).equals("46")|| getResources().getString(R.string.channel_id).equals("50")
                || getResources().getString(R.string.channel_id).equals("8") || getResources().getString(R.string.channel_id).equals("40")|| getResources().getString(R.string.channel_id).equals("38")
                || getResources().getString(R.string.channel_id).equals("60") || getResources().getString(R.string.channel_id).equals("26")|| getResources().getString(R.string.channel_id).equals("41")
                || getResources().getString(R.string.channel_id).equals("59")|| getResources().getString(R.string.channel_id).equals("80")
                || getResources().getString(R.string.isOpenInstall).equals("1");
    }
    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        UserManager.getInstance().init(this);
        // Logging follows the build flag, which is false in this release configuration.
        LogUtil.enabled = BuildConfig.DEBUG;
        XHttp.init(new MapOKHttpEngine(this));
        GameApp.INSTANCE.initApplication(this, getResources().getString(R.string.app_name));
        ListenerRegistry.register(this);
        if (isMainProcess()) {// 只在主进程中初始化openinstall
            if (isNeedInitOpeninstall()) {
                String appKey = "";
                Object value = ManifestUtils.getMetaData(this, "com.openinstall.APP_KEY");
                try {
                    if (value != null) {
                        appKey = String.valueOf(value);
                    }
                } catch (Exception e) {
                }
                // A missing or empty com.openinstall.APP_KEY meta-data value throws here and stops
                // application startup, but only in processes and channels that reach this branch.
                if (TextUtils.isEmpty(appKey)) {
                    throw new IllegalArgumentException("请在AndroidManifest.xml中配置OpenInstall提供的AppKey");
                }
                // 初始化openinstall
                OpenInstall.preInit(this, appKey);
            }

        }
        SharedPreferences sharedPreferences = getSharedPreferences("CoinTTL", MODE_PRIVATE);
        // The flag defaults to true when it has never been written, so on a fresh install Umeng
        // setup and the native library load below are skipped until false is stored under this
        // key.
        boolean isFirstLogin = sharedPreferences.getBoolean(AppConfig.USER_FIRST_LOGIN, true);
        if (!isFirstLogin) {
            Log.d("UMConfigure", "UMConfigure" + isFirstLogin);
            UMConfigure.submitPolicyGrantResult(getApplicationContext(), true);
            UMConfigure.preInit(this, getResources().getString(R.string.um_key), getResources().getString(R.string.um_channel));

            UMConfigure.init(this, getResources().getString(R.string.um_key), getResources().getString(R.string.um_channel), UMConfigure.DEVICE_TYPE_PHONE, "");
            System.loadLibrary("msaoaidsec");
        }
        // Copies the wx_id string resource into shared app state each time the application is
        // created, whatever the outcome of the branches above.
        AppState.pendingUrl = getResources().getString(R.string.wx_id);
    }
}
