/*
 * Handles account deletion, which runs only after the user ticks an agreement checkbox and
 * confirms a dialog. On success the session is cleared and the splash screen opens. Two links load
 * agreement texts from the server by id and show them in a details activity.
 */
package com.gz.goldcoin.ui.fragment;

import android.widget.ImageView;

import com.example.http.bean.AboutUsBean;
import com.example.http.retrofit.ApiUtil;
import com.example.http.retrofit.HttpBody;
import com.example.http.retrofit.MyRetrofitCallback;
import com.gz.goldcoin.R;
import com.gz.goldcoin.config.AppUtil;
import com.gz.goldcoin.ui.activity.HelpQuestionDetailsActivity;
import com.gz.goldcoin.ui.activity.SplashActivity;
import com.gz.goldcoin.ui.dialog.TipsDialog;

import app.user.OnSubmitListener;
import app.user.UserManager;
import app.ui.base.list.BaseFragment;

public class LogoutFragment extends BaseFragment {


    @Override
    public int getLayoutId() {
        return R.layout.ttl_fragment_logout;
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
     * Agreement checkbox state. It starts unticked and each tap on iv_cb flips it.
     */
    public boolean select = false;

    @Override
    public void initView() {
        // The delete request is sent only from the dialog's submit callback, so closing the dialog
        // without submitting leaves the account as it is.
        mView.findViewById(R.id.iv_logout).setOnClickListener(v -> {
            if (!select) {
                showToast("请阅读并同意协议");
                return;
            }
            TipsDialog dialog = new TipsDialog(getActivity(), "提示", "确定注销吗？", "注销");
            dialog.show();
            dialog.setOnClickSubmitListener(new OnSubmitListener() {
                @Override
                public void onSubmit() {
                    HttpBody body = HttpBody.getBody();
                    body.add("user_id", UserManager.getInstance().getUserId());
                    ApiUtil.getTtlApi().deleteUser(body.toJson()).enqueue(new MyRetrofitCallback<Object>() {
                        @Override
                        public void onFailure(String msg, String code) {
                            showToast("注销失败：" + msg);
                        }

                        @Override
                        public void onSuccess(Object o, String s) {
                            showToast("注销成功");
                            // Clears the local session before the splash screen opens.
                            UserManager.getInstance().loginOut();
                            SplashActivity.startActivity(getActivity());
                        }
                    });
                }
            });
        });
        ImageView mIvCb = mView.findViewById(R.id.iv_cb);
        mIvCb.setOnClickListener(v -> {
            select = !select;
            mIvCb.setImageResource(select ? R.mipmap.ttl_cb_select : R.mipmap.ttl_cb_unselect);
        });
        mView.findViewById(R.id.tv_protocol).setOnClickListener(v -> {
            // Opens the text with init id "110".
            lookInfo("110");
        });
        mView.findViewById(R.id.tv_yszc).setOnClickListener(v -> {
            // Opens the text with init id "111".
            lookInfo("111");
        });

    }

    /**
     * Requests the text for the given id and the app channel, then opens the details activity with
     * the returned name and key. A failure shows only the server message.
     */
    private void lookInfo(String initId) {
        HttpBody body = HttpBody.getBody().add("init_id", initId)
                .add("channel_id", AppUtil.getChannel(getActivity()));
        ApiUtil.getTtlApi().getUtilInitData(body.toJson()).enqueue(new MyRetrofitCallback<AboutUsBean.AboutUsData>() {
            @Override
            public void onSuccess(AboutUsBean.AboutUsData aboutUsBean, String s) {
                HelpQuestionDetailsActivity.startActivity(getActivity(), aboutUsBean.getInit_name(), aboutUsBean.getInit_key());
            }

            @Override
            public void onFailure(String msg, String code) {
                showToast(msg);
            }
        });
    }
}
