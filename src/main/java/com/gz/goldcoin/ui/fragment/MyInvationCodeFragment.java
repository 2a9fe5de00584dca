/*
 * Shows the user's invite code with a copy button. It also offers an invite button that copies the
 * code and shares a link through WeChat. The link puts the code into both of its parameters, and
 * its format depends on whether the channel is fifteen. The invite button is hidden unless the app
 * channel is "0".
 */
package com.gz.goldcoin.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.TextView;

import com.gz.goldcoin.R;
import com.gz.goldcoin.config.AppUtil;
import com.gz.goldcoin.wechat.login.WXShareOrLogin;

import app.util.AppUtils;

import app.ui.base.list.BaseFragment;
import app.config.AppState;
import app.user.UserManager;

/**
 * Description：我的邀请码
 */
public class MyInvationCodeFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.ttl_fragment_my_invation_code;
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

    @Override
    public void initView() {
        // Both listeners read codeTv's text when clicked, which by then holds the code set just
        // below.
        TextView codeTv = mView.findViewById(R.id.tv_code);
        mView.findViewById(R.id.tv_copy).setOnClickListener(view -> {
            showToast("已复制");
            AppUtils.copyToClipboard(getActivity(), codeTv.getText().toString());
        });
        codeTv.setText(UserManager.getInstance().getUserInfo().getUser_code());


        mView.findViewById(R.id.iv_yaoqing).setOnClickListener(v -> {
            showToast("已复制");
            AppUtils.copyToClipboard(getActivity(), codeTv.getText().toString());
            String content;
            // The app logo becomes the share thumbnail; the app name is the title and a fixed line
            // is the description.
            Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.ic_logo);
            // The channel picks the link format; either way the invite code fills both query
            // parameters.
            if(AppState.isChannelFifteen()){
                 content = String.format("http://share.example/?uid=%s&inviteid=%s",codeTv.getText().toString(),codeTv.getText().toString());
            }else {
                 content = String.format("https://download.example/test/dwcindex.html?inviteid=%s&uid=%s",codeTv.getText().toString(),codeTv.getText().toString());
            }
            WXShareOrLogin.getInstance(getActivity()).shareUrl(thumb,content, getResources().getString(R.string.app_name), "好玩的游戏等你来", false);
        });
        if (!AppUtil.getChannel(getActivity()).equals("0")) {
            // INVISIBLE keeps the button's space in the layout, so the rest of the layout does not
            // shift.
            mView.findViewById(R.id.iv_yaoqing).setVisibility(View.INVISIBLE);
        }
    }


}
