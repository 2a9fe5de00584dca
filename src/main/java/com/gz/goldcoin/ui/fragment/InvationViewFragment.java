/*
 * Runs the invitation screen. It shows the user's own invite code with copy and share buttons, a
 * banner of cached home images, and a field for entering someone else's recommendation code to
 * claim a reward. When the view opens, getUserPersonal asks the server whether the user already
 * has an inviter and locks the field if so. A successful claim repeats that check. Sharing first
 * asks the server for a URL and falls back to built-in templates when the server has none.
 */
package com.gz.goldcoin.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.example.bean.IndexBean;
import com.example.bean.PersonalBean;
import com.example.bean.ShareModelBean;
import com.example.http.retrofit.ApiUtil;
import com.example.http.retrofit.HttpBody;
import com.example.http.retrofit.MyRetrofitCallback;
import com.gz.goldcoin.R;
import com.gz.goldcoin.config.AppUtil;
import com.gz.goldcoin.ui.adapter.banner.BannerAdapter;
import com.gz.goldcoin.wechat.login.WXShareOrLogin;

import java.util.ArrayList;

import app.user.UserManager;
import app.config.AppState;
import app.ui.base.list.BaseFragment;
import app.util.helper.UiHelper;
import app.util.AppUtils;

public class InvationViewFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.ttl_fragment_invation_view;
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

    /**
     * Banner view, set in initView before initBanner fills it.
     */
    public BGABanner mBanner;

    @Override
    public void initView() {
        TextView tvCode = mView.findViewById(R.id.tv_code);
        // Copies whatever the code label shows, which is the user's own code set just below.
        mView.findViewById(R.id.tv_copy).setOnClickListener(v -> {
            showToast("已复制");
            AppUtils.copyToClipboard(getActivity(), tvCode.getText().toString());
        });

        String user_code = UserManager.getInstance().getUserInfo().getUser_code();
        tvCode.setText(user_code);

        // The invite button copies the code and also starts the share flow through getShareUrl.
        mView.findViewById(R.id.iv_yaoqing).setOnClickListener(v -> {
            showToast("已复制");
            AppUtils.copyToClipboard(getActivity(), tvCode.getText().toString());
            getShareUrl();
        });
        //如果是11 渠道 那么隐藏分享
        if (AppUtil.getChannel(getActivity()).equals("11")) {
            mView.findViewById(R.id.iv_yaoqing).setVisibility(View.INVISIBLE);
        }

        mBanner = (BGABanner) mView.findViewById(R.id.ads);
        // The argument is not read; initBanner reads the cached index bean through AppUtil again.
        initBanner(AppUtil.getIndexBean());
        mLingQu = mView.findViewById(R.id.iv_lingqu);
        // Claims the reward only when the entered code is non-empty; otherwise it shows a prompt
        // and sends nothing.
        mLingQu.setOnClickListener(v -> {
            String code = ((EditText) mView.findViewById(R.id.tv_editcode)).getText().toString();
            if (AppUtils.isEmpty(code)) {
                showToast("请输入推荐码");
                return;
            }
            receiveFriendRecommendReward(code);
        });

        // Loads the bind state last, after mLingQu is assigned, because the callback calls
        // resetBindState, which uses it.
        getUserPersonal();
    }

    /**
     * Sends the user id to the personal-info endpoint and turns the user_up_id field into a bind
     * state. Failures are ignored, so the button keeps its layout state.
     */
    public void getUserPersonal() {
        HttpBody body = HttpBody.getBody();
        UiHelper.addUserIdAndGetApi(body, "user_id")
                .getUserPersonal(body.toJson())
                .enqueue(new MyRetrofitCallback<PersonalBean>() {
                    @Override
                    public void onFailure(String msg, String code) {
                    }

                    @Override
                    public void onSuccess(PersonalBean personalBean, String s2) {
                        // A null id, an empty string or "0" all count as having no inviter.
                        if (personalBean.getUserMap().getUser_up_id() == null ||
                                personalBean.getUserMap().getUser_up_id().equals("") ||
                                personalBean.getUserMap().getUser_up_id().equals("0")) {
                            resetBindState(false, "");
                        } else {
                            // The inviter id is written into the code field as the already-used
                            // code.
                            resetBindState(true, personalBean.getUserMap().getUser_up_id());
                        }
                    }
                });
    }

    /**
     * Sends the current user's id together with the entered code. On success it shows the server
     * message and calls getUserPersonal again, so the field locks only once the server reports an
     * inviter.
     */
    private void receiveFriendRecommendReward(String codeString) {
        HttpBody body = HttpBody.getBody().add("user_id", UserManager.getInstance().getUserId()).add("user_code", codeString);
        ApiUtil.getTtlApi().receivedReward(body.toJson()).enqueue(new MyRetrofitCallback<Object>() {
            @Override
            public void onSuccess(Object footerBean, String s) {
                showToast(s);
                getUserPersonal();
            }

            @Override
            public void onFailure(String msg, String code) {
                showToast(msg);
            }


        });
    }

    /**
     * Claim button, assigned in initView and read by resetBindState.
     */
    public TextView mLingQu;

    /**
     * When bound, disables the button and the code field, labels the button as claimed and fills
     * in the inviter id. When unbound, it only sets the label and background and leaves the
     * enabled state as it is.
     */
    public void resetBindState(boolean isBind, String codeString) {
        if (isBind) {
            mLingQu.setEnabled(false);
            mLingQu.setText("已领取");
            mLingQu.setBackgroundResource(R.drawable.shape_corner_3cffffff_20_bg_common);
            mView.findViewById(R.id.tv_editcode).setEnabled(false);
            ((EditText) mView.findViewById(R.id.tv_editcode)).setText(codeString);
        } else {
            mLingQu.setText("领取奖励");
            mLingQu.setBackgroundResource(R.drawable.shape_corner_315afe_20_bg_common);
        }

    }

    /**
     * Collects the icon_img of each cached banner entry into a list of image URLs. If there is no
     * cached index bean or no banner list, it uses an empty list.
     */
    private void initBanner(IndexBean indexBean) {

        ArrayList<String> result = new ArrayList<>();
        if (AppUtil.getIndexBean() != null && AppUtil.getIndexBean().getBannerIconList() != null) {
            for (int i = 0; i < AppUtil.getIndexBean().getBannerIconList().size(); i++) {
                result.add(AppUtil.getIndexBean().getBannerIconList().get(i).getIcon_img());
            }
        }

        BannerAdapter mediocreBannerAdapter = new BannerAdapter();
        mBanner.setAdapter(mediocreBannerAdapter);
        mBanner.setPageChangeDuration(2000);

        // Autoplay is on only with two or more images; with zero or one image it stays off.
        if (result.size() > 1) {
            mBanner.setAutoPlayAble(true);
        } else {
            mBanner.setAutoPlayAble(false);
        }

        mBanner.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {
            }
        });
        // Passes null as the third argument, so the banner gets images only and no captions.
        mBanner.setData(R.layout.ttl_item_banner_image, result, null);
    }


    /**
     * shareUrl must not be null, since isEmpty is called on it. An empty value uses the built-in
     * template; otherwise the query is appended to the server URL. Any '%' in the server URL is
     * kept literally in the result.
     */
    public void defaultUrl(String shareUrl) {
        TextView tvCode = mView.findViewById(R.id.tv_code);

        String url;
        //如果后台没接口，则用默认地址
        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.mipmap.logo);
        // This channel's link carries only the invite code, in the uid placeholder.
        if (AppState.isChannelFifteen()) {
            // For example, an empty shareUrl with code AB12 gives the default link ending in
            // ?uid=AB12. A server URL is first escaped so its own % signs survive String.format.
            shareUrl = shareUrl.isEmpty() ? "http://invite.example/?uid=%s" : UiHelper.concatStrings(shareUrl.replace("%", "%%"), "?uid=%s");
            url = String.format(shareUrl,
                    tvCode.getText().toString()
            );
            WXShareOrLogin.getInstance(getActivity()).shareUrl(icon,
                    url,
                    getResources().getString(R.string.app_name),
                    "好友邀请您一起来挑战！",
                    false);
        } else {
            // Other channels fill three placeholders: inviteid and uid both get the invite code,
            // and umlinkid gets the um_link_id string resource.
            shareUrl = shareUrl.isEmpty() ? "https://download.example/test/index.html?inviteid=%s&uid=%s&umlinkid=%s" : UiHelper.concatStrings(shareUrl.replace("%", "%%"), "?inviteid=%s&uid=%s&umlinkid=%s");
            url = String.format(shareUrl,
                    tvCode.getText().toString(),
                    tvCode.getText().toString(),
                    getResources().getString(R.string.um_link_id)
            );
            WXShareOrLogin.getInstance(getActivity()).shareUrl(icon,
                    url,
                    getResources().getString(R.string.app_name),
                    "好友邀请您一起来挑战！",
                    false);
        }
    }

    /**
     * Shows the loading indicator, sends the user's code to the share-URL endpoint, and passes the
     * result to defaultUrl. Both callbacks dismiss the indicator.
     */
    public void getShareUrl() {
        showLoading();
        HttpBody body = HttpBody.getBody();
        String user_code = UserManager.getInstance().getUserInfo().getUser_code();
        body.add("userCode", user_code);
        ApiUtil.getTtlApi().getShareUrl(body.toJson()).enqueue(new MyRetrofitCallback<ShareModelBean>() {
            @Override
            public void onSuccess(ShareModelBean footerBean, String s) {
                dissmissLoading();
                defaultUrl(footerBean.getUrl());
            }


            @Override
            public void onFailure(String msg, String code) {
                dissmissLoading();
                //状态码为负时使用默认分享地址
                if (Integer.parseInt(code) < 0) {
                    // An empty string selects the built-in template in defaultUrl.
                    defaultUrl("");
                } else {
                    // A non-negative failure code only shows the message, and nothing is shared.
                    showToast(msg);
                }
            }
        });
    }
}
