/*
 * One screen serves two code-redemption flows, chosen by mType: 0 submits a friend's referral
 * code, and any other value submits a gift redemption code. initView sets the labels for the type,
 * wires the copy and submit buttons, and draws a captcha image whose text is kept in lowercase in
 * realCode. Submitting needs a non-empty code and a captcha entry that matches realCode ignoring
 * case; only then is the request for the type sent. Tapping the captcha image draws a new one and
 * replaces realCode.
 */
package com.gz.goldcoin.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.http.retrofit.ApiUtil;
import com.example.http.retrofit.HttpBody;
import com.example.http.retrofit.MyRetrofitCallback;
import com.gz.goldcoin.R;

import app.util.AppUtils;

import app.ui.base.list.BaseFragment;
import app.ui.widgets.CaptchaGenerator;
import app.user.UserManager;

/**
 * 好友邀请码
 */
public class FriendRecommendCodeFragment extends BaseFragment {

    /**
     * 好友邀请码：0 礼品兑奖码：1
     */
    public int mType;

    /**
     * The type is fixed at construction and only read when initView and the submit button run.
     */
    public FriendRecommendCodeFragment(int type) {
        mType = type;
    }

    /**
     * Used when the system recreates the fragment. mType is read nowhere, so nothing else is
     * restored.
     */
    public FriendRecommendCodeFragment() {
    }

    /**
     * 领取好友推荐奖励
     */
    private void receiveFriendRecommendReward(String userCode) {
        // Sends the user id and the entered code to the referral reward endpoint.
        HttpBody hb = HttpBody.getBody();
        hb.add("user_id", UserManager.getInstance().getUserId());
        hb.add("user_code", userCode);
        ApiUtil.getTtlApi().receivedReward(
                hb.toJson()
        ).enqueue(
                new MyRetrofitCallback<Object>() {
                    @Override
                    public void onFailure(String msg, String code) {
                        showToast(msg);
                    }

                    @Override
                    public void onSuccess(Object response, String msg) {
                        // The code field is cleared only on success, so a rejected code stays in
                        // place for editing.
                        showToast(msg);
                        ((EditText) mView.findViewById(R.id.tv_code)).setText("");
                    }
                }
        );

    }

    /**
     * Same shape as the referral request but with a different endpoint and the field name
     * code_num; only the message of the response is used.
     */
    private void receiveGiftReward(String codeNum) {
        HttpBody hb = HttpBody.getBody();
        hb.add("user_id", UserManager.getInstance().getUserId());
        hb.add("code_num", codeNum);
        ApiUtil.getTtlApi().receivedGoldCoins(
                hb.toJson()
        ).enqueue(
                new MyRetrofitCallback<String>() {
                    @Override
                    public void onFailure(String msg, String code) {
                        showToast(msg);
                    }

                    @Override
                    public void onSuccess(String response, String msg) {
                        showToast(msg);
                        ((EditText) mView.findViewById(R.id.tv_code)).setText("");
                    }
                }
        );
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.ttl_fragment_friend_recomment_code;
    }

    @Override
    public void initView() {
        TextView codeTv = mView.findViewById(R.id.tv_code);
        TextView titleTv = mView.findViewById(R.id.tv_title);
        TextView codeNameTv = mView.findViewById(R.id.tv_code_name);
        // Copies the text of tv_code, the same field the user types a code into.
        mView.findViewById(R.id.tv_copy).setOnClickListener(
                v -> {
                    showToast("已复制");
                    AppUtils.copyToClipboard(getActivity(), codeTv.getText().toString());
                }
        );
        mView.findViewById(R.id.tv_receive).setOnClickListener(
                v -> {
                    // Checks run in order: an empty code stops first, then a wrong captcha, so the
                    // captcha message appears only once a code is entered.
                    String code = ((EditText) mView.findViewById(R.id.tv_code)).getText().toString();
                    if (AppUtils.isEmpty(code)) {
                        showToast(mType == 0 ? "请输入推荐码" : "请输入兑奖码");
                        return;
                    }
                    String checkCode = ((EditText) mView.findViewById(R.id.tv_check_code)).getText().toString();
                    // Both sides are lowercase, so the check ignores case, e.g. an entry of "AbC4"
                    // matches a captcha of "abc4".
                    if (!checkCode.toLowerCase().equals(realCode)) {
                        showToast("验证码错误");
                        return;
                    }
                    if (mType == 0) {
                        receiveFriendRecommendReward(code);
                    } else {
                        receiveGiftReward(code);
                    }
                }
        );
        // Title and field label follow the type: referral wording for 0, gift wording otherwise.
        if (mType == 0) {
            titleTv.setText("填写好友的邀请码，且您的账号在绑定成功48小时内有充值记录，双方才可获得奖励");
            codeNameTv.setText("好友推荐码：");
        } else {
            titleTv.setText("联系客服获得礼品兑奖码即可领取奖励");
            codeNameTv.setText("礼品兑奖码：");
        }

        mIvloginactivityShowcode = mView.findViewById(R.id.iv_loginactivity_showCode);
        // Captcha setup runs only if the layout contains the captcha image view.
        if (null != mIvloginactivityShowcode) {
            mIvloginactivityShowcode.setImageBitmap(CaptchaGenerator.getInstance().createCaptchaImage());
            // Read after createCaptchaImage, because the generator's code field holds the text of
            // the image it drew last.
            realCode = CaptchaGenerator.getInstance().code.toLowerCase();
            mIvloginactivityShowcode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mIvloginactivityShowcode.setImageBitmap(CaptchaGenerator.getInstance().createCaptchaImage());
                    realCode = CaptchaGenerator.getInstance().code.toLowerCase();
                }
            });
        }
    }

    /**
     * Set in initView; the click listener reuses it to redraw the captcha.
     */
    public ImageView mIvloginactivityShowcode;
    /**
     * Lowercase text of the captcha on screen, replaced each time a new image is drawn.
     */
    public String realCode;

    @Override
    public void initListener() {

    }

    @Override
    public boolean isRegisterEventBus() {
        return false;
    }
}
