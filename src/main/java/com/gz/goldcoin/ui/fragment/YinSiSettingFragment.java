/*
 * Shows two switches for the user's privacy flags, user_is_hide_vip and user_is_hide, which are
 * kept as "1"/"2" strings in the UserInfo cached by UserManager. A tap flips the flag locally,
 * stores it, records a boolean preference and redraws the switches. It then sends the full set of
 * settings to the server through settingInfo. On failure, the runnable passed in restores the old
 * flag and preference, and both switches are enabled again after either outcome.
 */
package com.gz.goldcoin.ui.fragment;

import android.widget.ImageView;

import com.example.bean.UserInfo;
import com.example.http.retrofit.ApiUtil;
import com.example.http.retrofit.HttpBody;
import com.example.http.retrofit.MyRetrofitCallback;
import com.gz.goldcoin.R;

import app.util.AppUtils;
import app.config.AppState;
import app.config.LogUtil;
import app.ui.base.list.BaseFragment;
import app.user.UserManager;

/**
 * 用户隐私设置
 */
public class YinSiSettingFragment extends BaseFragment {

    /**
     * Bound to iv_switch_bgmusic, but it toggles user_is_hide_vip.
     */
    public ImageView switchBgVipIv;
    /**
     * Bound to iv_switch_voice, but it toggles user_is_hide.
     */
    public ImageView switchNameIv;

    @Override
    public int getLayoutId() {
        return R.layout.ttl_fragment_yinsi_setting;
    }

    @Override
    public void initData() {

    }

    @Override
    public boolean isRegisterEventBus() {
        return false;
    }

    @Override
    public void initListener() {

    }

    private void setSwitchEnable(boolean b) {
        switchBgVipIv.setEnabled(b);
        switchNameIv.setEnabled(b);
    }

    @Override
    public void initView() {
        switchBgVipIv = mView.findViewById(R.id.iv_switch_bgmusic);
        switchNameIv = mView.findViewById(R.id.iv_switch_voice);
        final UserInfo info = UserManager.getInstance().getUserInfo();
        switchBgVipIv.setOnClickListener(view -> {
            // Stays disabled until settingInfo's callback runs, so a second tap cannot start
            // another request while one is pending.
            switchBgVipIv.setEnabled(false);
            final String oldHideVip = info.getUser_is_hide_vip();
            // "2" becomes "1" and any other value becomes "2"; e.g. "1" → "2", "2" → "1", null →
            // "2".
            info.setUser_is_hide_vip("2".equals(info.getUser_is_hide_vip()) ? "1" : "2");
            UserManager.getInstance().setUserInfo(info);
            // Written after the new flag is stored, so the preference holds the negation of what
            // AppState reports for the new state.
            AppUtils.putBoolean(getActivity(), "user_vip_forbid", !AppState.isVipUserHidden(getActivity()));
            updateSwitch();
            // The runnable holds the value from before the tap and runs only if the request fails.
            settingInfo(() -> {
                info.setUser_is_hide_vip(oldHideVip);
                UserManager.getInstance().setUserInfo(info);
                AppUtils.putBoolean(view.getContext(), "user_vip_forbid", !AppState.isVipUserHidden(getActivity()));
            });
        });
        switchNameIv.setOnClickListener(view -> {
            switchNameIv.setEnabled(false);
            final String oldHide = info.getUser_is_hide();
            // Uses the same flip rule as the VIP flag: "2" becomes "1" and anything else becomes
            // "2".
            info.setUser_is_hide("2".equals(info.getUser_is_hide()) ? "1" : "2");
            UserManager.getInstance().setUserInfo(info);
            AppUtils.putBoolean(getActivity(), "user_name_forbid", !AppState.isUserHidden(getActivity()));
            updateSwitch();
            settingInfo(() -> {
                info.setUser_is_hide(oldHide);
                UserManager.getInstance().setUserInfo(info);
                AppUtils.putBoolean(view.getContext(), "user_name_forbid", !AppState.isUserHidden(getActivity()));
            });
        });
        // Draws both switches once from the current state when the view is built.
        updateSwitch();
    }

    /**
     * The open image means the matching hidden state is on. The images follow AppState, not
     * whether the switch is enabled.
     */
    private void updateSwitch() {
        if (AppState.isVipUserHidden(getActivity())) {
            switchBgVipIv.setImageResource(R.mipmap.ttl_switch_open);
        } else {
            switchBgVipIv.setImageResource(R.mipmap.ttl_switch_close);
        }

        if (AppState.isUserHidden(getActivity())) {
            switchNameIv.setImageResource(R.mipmap.ttl_switch_open);
        } else {
            switchNameIv.setImageResource(R.mipmap.ttl_switch_close);
        }
    }

    /**
     * Sends all four settings at once, so each toggle also resends the current values of the other
     * settings. revert restores the toggled value if the request fails.
     */
    private void settingInfo(final Runnable revert) {
        // Read after the toggle has been stored, so the request carries the new value of the
        // toggled flag.
        final UserInfo info = UserManager.getInstance().getUserInfo();
        HttpBody body = HttpBody.getBody();
        body.add("user_system_inform", info.getUser_system_inform());
        body.add("user_activity_message", info.getUser_activity_message());
        body.add("user_is_hide", info.getUser_is_hide());
        body.add("user_is_hide_vip", info.getUser_is_hide_vip());
        body.add("user_id", info.getUser_id());
        LogUtil.logInfo("LogUtil", "settingInfo body=" + body.toJson());
        ApiUtil.getTtlApi().updateUserSetUp(body.toJson()).enqueue(new MyRetrofitCallback<Object>() {
            @Override
            public void onFailure(String msg, String code) {
                // Both switches are re-enabled on either outcome. On failure the value toggled in
                // UserManager before the request is restored.
                showToast(msg);
                revert.run();
                updateSwitch();
                switchBgVipIv.setEnabled(true);
                switchNameIv.setEnabled(true);
            }

            @Override
            public void onSuccess(Object data, String str) {
                showToast(str);
                switchBgVipIv.setEnabled(true);
                switchNameIv.setEnabled(true);
            }
        });
    }
}
