/*
 * Shows two on/off switches for the user's activity-message and system-notice flags and sends each
 * change to the server. A tap flips the flag on the shared UserInfo held by UserManager, redraws
 * both icons through updateSwitch and calls settingInfo, which posts the whole settings set. The
 * tapped switch stays disabled until the request answers, and on failure the rollback passed in
 * puts the previous flag back.
 */
package com.gz.goldcoin.ui.fragment;

import android.widget.ImageView;

import com.example.bean.UserInfo;
import com.example.http.retrofit.ApiUtil;
import com.example.http.retrofit.HttpBody;
import com.example.http.retrofit.MyRetrofitCallback;
import com.gz.goldcoin.R;

import app.ui.base.list.BaseFragment;
import app.config.LogUtil;
import app.user.UserManager;

public class SettingPushFragment extends BaseFragment {

    public ImageView switchNoticeIv;
    public ImageView switchMsgIv;


    /**
     * 更改用户信息接口
     * rollback restores the local flag if the request fails.
     */
    private void settingInfo(final Runnable rollback){
        // All five fields are read from the stored UserInfo, not just the changed one, so callers
        // must write the new flag to UserManager before calling.
        UserInfo info = UserManager.getInstance().getUserInfo();
        HttpBody body = HttpBody.getBody();
        body.add("user_system_inform",info.getUser_system_inform());
        body.add("user_activity_message",info.getUser_activity_message());
        body.add("user_is_hide",info.getUser_is_hide());
        body.add("user_is_hide_vip",info.getUser_is_hide_vip());
        body.add("user_id",info.getUser_id());
        LogUtil.logInfo("LogUtil","settingInfo body="+body.toJson());
        ApiUtil.getTtlApi().updateUserSetUp(body.toJson()).enqueue(new MyRetrofitCallback<Object>() {

            @Override
            public void onFailure(String msg, String code) {
                showToast(msg);
                // The rollback writes the old flag back to UserManager and redraws, so the local
                // state matches what the server last accepted.
                rollback.run();
                // Both switches are re-enabled here and in onSuccess, although a tap disables only
                // the one that was tapped.
                switchMsgIv.setEnabled(true);
                switchNoticeIv.setEnabled(true);
            }

            @Override
            public void onSuccess(Object data, String msg) {
                showToast(msg);
                switchMsgIv.setEnabled(true);
                switchNoticeIv.setEnabled(true);
            }
        });
    }

    /**
     * Only the exact string "1" shows the open icon; null, "0" or any other value shows the closed
     * one.
     */
    private void updateSwitch(UserInfo mUserInfo){
        if("1".equals(mUserInfo.getUser_activity_message())){
            switchMsgIv.setImageResource(R.mipmap.ttl_switch_open);
        }else{
            switchMsgIv.setImageResource(R.mipmap.ttl_switch_close);
        }

        if("1".equals(mUserInfo.getUser_system_inform())){
            switchNoticeIv.setImageResource(R.mipmap.ttl_switch_open);
        }else{
            switchNoticeIv.setImageResource(R.mipmap.ttl_switch_close);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.ttl_fragment_setting_push;
    }

    @Override
    public void initView() {
        switchMsgIv = (ImageView) mView.findViewById(R.id.iv_activite_msg);
        switchNoticeIv = (ImageView) mView.findViewById(R.id.iv_switch_system_notice);
        // This one object is captured by both click handlers and their rollbacks, so they all
        // change and store the same instance.
        final UserInfo mUserInfo = UserManager.getInstance().getUserInfo();
        if(!UserManager.getInstance().isLogin()){
            showToast("未登录");
            getActivity().finish();
        }else{
            if("1".equals(mUserInfo.getUser_activity_message())){
                switchMsgIv.setImageResource(R.mipmap.ttl_switch_open);
            }else{
                switchMsgIv.setImageResource(R.mipmap.ttl_switch_close);
            }

            if("1".equals(mUserInfo.getUser_system_inform())){
                switchNoticeIv.setImageResource(R.mipmap.ttl_switch_open);
            }else{
                switchNoticeIv.setImageResource(R.mipmap.ttl_switch_close);
            }
        }

        switchMsgIv.setOnClickListener(view -> {
            // Disabled first so a second tap cannot start another request before this one answers.
            switchMsgIv.setEnabled(false);
            // Kept for the rollback. Example: "1" flips to "0"; if the request fails, the rollback
            // sets "1" again.
            final String oldMsg = mUserInfo.getUser_activity_message();
            mUserInfo.setUser_activity_message("1".equals(mUserInfo.getUser_activity_message()) ? "0" : "1");
            // Stored before settingInfo because settingInfo builds its body from UserManager's
            // copy.
            UserManager.getInstance().setUserInfo(mUserInfo);
            settingInfo(() -> {
                mUserInfo.setUser_activity_message(oldMsg);
                UserManager.getInstance().setUserInfo(mUserInfo);
                updateSwitch(mUserInfo);
            });
            // Redrawn right after enqueueing, so the icon shows the new state before the server
            // answers.
            updateSwitch(mUserInfo);
        });

        // Same toggle, store, request and rollback sequence as the message switch, applied to the
        // system-notice flag.
        switchNoticeIv.setOnClickListener(view -> {
            switchNoticeIv.setEnabled(false);
            final String oldInform = mUserInfo.getUser_system_inform();
            mUserInfo.setUser_system_inform("1".equals(mUserInfo.getUser_system_inform()) ? "0" : "1");
            UserManager.getInstance().setUserInfo(mUserInfo);
            settingInfo(() -> {
                mUserInfo.setUser_system_inform(oldInform);
                UserManager.getInstance().setUserInfo(mUserInfo);
                updateSwitch(mUserInfo);
            });
            updateSwitch(mUserInfo);
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public boolean isRegisterEventBus() {
        return false;
    }


}
