/*
 * Settings screen with three toggle images for background music, sound and vibration. Each toggle
 * is backed by a "1"/"0" string on the user info held by UserManager. A tap flips the value,
 * stores it, redraws the icons, disables that toggle and sends all settings to the server. Success
 * records the sent values as the last saved ones and re-enables all toggles; failure puts the last
 * saved values back and redraws. The screen also opens the push, account logout and privacy
 * screens, confirms logout, and in channel group B shows a version row with an update dot.
 */
package com.gz.goldcoin.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.bean.UserInfo;
import com.example.http.retrofit.ApiUtil;
import com.example.http.retrofit.HttpBody;
import com.example.http.retrofit.MyRetrofitCallback;
import com.gz.goldcoin.R;
import com.gz.goldcoin.config.AppUtil;
import com.gz.goldcoin.ui.activity.LogoutActivity;
import com.gz.goldcoin.ui.activity.SettingPushActivity;
import com.gz.goldcoin.ui.activity.YinSiSettingActivity;
import com.gz.goldcoin.ui.activity.SplashActivity;
import com.gz.goldcoin.ui.dialog.TipsDialog;
import com.gz.goldcoin.ui.dialog.UpdateApkDialog;

import app.util.AppUtils;

import app.user.OnSubmitListener;
import app.user.UserManager;
import app.ui.base.list.BaseFragment;
import app.config.AppState;
import app.config.AppVersionHelper;
import app.config.LogUtil;

/**
 * 设置
 */
public class SettingFragment extends BaseFragment {

    public ImageView switchBgMusicIv, switchVoiceIv, switchVibrateIv;
    public TextView logoutIv;

    public ConstraintLayout pushCl, logoutCl, logoutYs;

    /**
     * switchInfo is the same UserInfo object the click handlers mutate, kept so a failed request
     * can roll it back. The saved* fields hold the last values the server accepted, seeded from
     * the user info when the view is built.
     */
    private UserInfo switchInfo;
    private String savedMusic, savedSound, savedShake;

    @Override
    public int getLayoutId() {
        return R.layout.ttl_fragment_setting;
    }

    /**
     * All three toggles are re-enabled together, including ones that were not tapped.
     */
    private void setSwitchEnable(boolean isenable) {
        switchBgMusicIv.setEnabled(isenable);
        switchVoiceIv.setEnabled(isenable);
        switchVibrateIv.setEnabled(isenable);
    }

    @Override
    public boolean isRegisterEventBus() {
        return false;
    }

    @Override
    public void initView() {

        switchBgMusicIv = (ImageView) mView.findViewById(R.id.iv_switch_bgmusic);
        switchVoiceIv = (ImageView) mView.findViewById(R.id.iv_switch_voice);
        switchVibrateIv = (ImageView) mView.findViewById(R.id.iv_switch_vibrate);
        logoutIv = (TextView) mView.findViewById(R.id.iv_logout_exit);
        pushCl = (ConstraintLayout) mView.findViewById(R.id.cl_push);
        logoutCl = (ConstraintLayout) mView.findViewById(R.id.cl_logout);
        logoutYs = mView.findViewById(R.id.cl_logyinsi);

        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        switchInfo = userInfo;
        // The saved values are seeded only when a user is logged in; otherwise a toast shows and
        // the activity finishes.
        if (!UserManager.getInstance().isLogin()) {
            showToast("未登录");
            getActivity().finish();
        } else {
            updateSwitch(userInfo);
            savedMusic = userInfo.getUser_game_music();
            savedSound = userInfo.getUser_game_sound();
            savedShake = userInfo.getUser_shake();
        }

        switchBgMusicIv.setOnClickListener(v -> {
            // The tapped toggle is disabled until the server responds, so it cannot fire a second
            // request meanwhile.
            switchBgMusicIv.setEnabled(false);
            String user_game_music = userInfo.getUser_game_music();
            // Only "1" counts as on: "1" becomes "0", and any other value, null included, becomes
            // "1".
            if ("1".equals(user_game_music)) {
                user_game_music = "0";
            } else {
                user_game_music = "1";
            }
            userInfo.setUser_game_music(user_game_music);
            // The changed object is stored before settingInfo, which reads the values back from
            // UserManager to build the request.
            UserManager.getInstance().setUserInfo(userInfo);
            updateSwitch(userInfo);
            settingInfo();
        });
        switchVoiceIv.setOnClickListener(v -> {
            switchVoiceIv.setEnabled(false);
            String user_game_sound = userInfo.getUser_game_sound();
            if ("1".equals(user_game_sound)) {
                user_game_sound = "0";
            } else {
                user_game_sound = "1";
            }
            userInfo.setUser_game_sound(user_game_sound);
            UserManager.getInstance().setUserInfo(userInfo);
            updateSwitch(userInfo);
            settingInfo();
        });
        switchVibrateIv.setOnClickListener(v -> {
            switchVibrateIv.setEnabled(false);
            String user_shake = userInfo.getUser_shake();
            if ("1".equals(user_shake)) {
                user_shake = "0";
            } else {
                user_shake = "1";
            }
            userInfo.setUser_shake(user_shake);
            UserManager.getInstance().setUserInfo(userInfo);
            updateSwitch(userInfo);
            settingInfo();
        });

        pushCl.setOnClickListener(v -> {
            SettingPushActivity.startActivity(getActivity());
        });

        logoutCl.setOnClickListener(v -> {
            LogoutActivity.startActivity(getActivity());
        });
        logoutYs.setOnClickListener(v -> {
            YinSiSettingActivity.startActivity(getActivity());
        });


        logoutIv.setOnClickListener(v -> {
            TipsDialog dialog = new TipsDialog(getActivity(), "提示", "确定退出吗？", "退出");
            dialog.show();
            dialog.setOnClickSubmitListener(new OnSubmitListener() {
                @Override
                public void onSubmit() {
                    // Logout resets local flags first (first-login true, open_install false, login
                    // code empty), then clears the session and returns to the splash screen.
                    AppUtils.putBoolean(getActivity(), "user_first_login", Boolean.TRUE);
                    AppUtils.putBoolean(getActivity(), "open_install", Boolean.FALSE);
                    AppUtils.putString(getActivity(), "user_login_code", "");

                    UserManager.getInstance().loginOut();
                    SplashActivity.startActivity(getActivity());

                }
            });
        });

        // The version row appears only for channel group B. Its red dot is visible only when a
        // version model exists with a non-empty new version string.
        if(AppState.isChannelGroupB()) {
            ((TextView) mView.findViewById(R.id.tv_version)).setText(new StringBuilder("v").append(AppVersionHelper.getInstance(getActivity()).getVersionName()).toString());
            mView.findViewById(R.id.cl_veresion).setVisibility(View.VISIBLE);
            mView.findViewById(R.id.cl_veresion).setOnClickListener(this::checkAppUpdate);
            TextView   view =   (TextView) mView.findViewById(R.id.redPoint);
            view.setVisibility(View.INVISIBLE);
            if(AppUtil.getVersionModel()!=null&&!AppUtil.getVersionModel().getNewVersionStr().equals("")){
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void initData() {


    }

    @Override
    public void initListener() {

    }


    /**
     * Each icon shows the open image only for "1"; any other value shows the closed image.
     */
    private void updateSwitch(UserInfo userInfo) {
        if ("1".equals(userInfo.getUser_game_music())) {
            switchBgMusicIv.setImageResource(R.mipmap.ttl_switch_open);
        } else {
            switchBgMusicIv.setImageResource(R.mipmap.ttl_switch_close);
        }
        if ("1".equals(userInfo.getUser_game_sound())) {
            switchVoiceIv.setImageResource(R.mipmap.ttl_switch_open);
        } else {
            switchVoiceIv.setImageResource(R.mipmap.ttl_switch_close);
        }
        if ("1".equals(userInfo.getUser_shake())) {
            switchVibrateIv.setImageResource(R.mipmap.ttl_switch_open);
        } else {
            switchVibrateIv.setImageResource(R.mipmap.ttl_switch_close);
        }
    }

    private void settingInfo() {
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        // Values are captured at call time, so success records exactly what was sent. For example,
        // if music goes from "1" to "0" and the request fails, switchInfo's music is reset to
        // savedMusic "1" and the icon redraws as open.
        String music = userInfo.getUser_game_music(), sound = userInfo.getUser_game_sound(), shake = userInfo.getUser_shake();
        HttpBody body = HttpBody.getBody();
        body.add("user_game_music", userInfo.getUser_game_music());
        body.add("user_game_sound", userInfo.getUser_game_sound());
        body.add("user_shake", userInfo.getUser_shake());
        // Both hide flags are sent with their current values so the update does not change them.
        body.add("user_is_hide", userInfo.getUser_is_hide());
        body.add("user_is_hide_vip", userInfo.getUser_is_hide_vip());
        body.add("user_id", userInfo.getUser_id());

        LogUtil.logInfo("LogUtil", "settingInfo body=" + body.toJson());

        ApiUtil.getTtlApi().updateUserSetUp(body.toJson())
                .enqueue(new MyRetrofitCallback<Object>() {
                    @Override
                    public void onSuccess(Object data, String msg) {
                        showToast(msg);
                        savedMusic = music;
                        savedSound = sound;
                        savedShake = shake;
                        setSwitchEnable(true);
                    }

                    @Override
                    public void onFailure(String msg, String code) {
                        showToast(msg);
                        switchInfo.setUser_game_music(savedMusic);
                        switchInfo.setUser_game_sound(savedSound);
                        switchInfo.setUser_shake(savedShake);
                        UserManager.getInstance().setUserInfo(switchInfo);
                        updateSwitch(switchInfo);
                        setSwitchEnable(true);
                    }
                });
    }

    //检测 apk更新
    public void checkAppUpdate(View v) {
        // The condition matches the one for the red dot. The new version string is stored in
        // AppState.currentPage before the update dialog opens, and with no newer version a tap
        // does nothing.
        if(AppUtil.getVersionModel()!=null&&!AppUtil.getVersionModel().getNewVersionStr().equals("")){
            AppState.currentPage = AppUtil.getVersionModel().getNewVersionStr();
            new UpdateApkDialog(getActivity()).show();
        }
    }
}
