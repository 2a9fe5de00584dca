/*
 * Builds a fixed about page with five rows: help, user agreement, privacy policy, minors'
 * agreement and version. All rows share one row layout, and their labels are set in code. Each
 * agreement row stores a key in initKey and calls lookInfo, which posts that key with the channel
 * id and, on success, opens the detail screen with the returned name and key. The version row
 * shows the installed version and a red point, and it opens the update dialog only when the
 * version model reports a newer version string.
 */
package com.gz.goldcoin.ui.fragment;

import android.view.View;
import android.widget.TextView;

import com.example.http.bean.AboutUsBean;
import com.example.http.retrofit.ApiUtil;
import com.example.http.retrofit.HttpBody;
import com.example.http.retrofit.MyRetrofitCallback;
import com.gz.goldcoin.R;
import com.gz.goldcoin.config.AppUtil;
import com.gz.goldcoin.ui.activity.HelpQuestionDetailsActivity;
import com.gz.goldcoin.ui.activity.HomeHelpActivity;
import com.gz.goldcoin.ui.dialog.UpdateApkDialog;

import app.ui.base.list.BaseFragment;
import app.config.AppState;
import app.config.AppVersionHelper;
import app.util.helper.UiHelper;

/**
 * 文件描述：关于我们
 */
public class AboutUsTwoFragment extends BaseFragment {

    public View questionView;
    public View userAgreementView;
    public View userYszcView;
    public View childAgreementView;
    public View versionView;
    public TextView versionRedPoint;

    /**
     * Written by an agreement row's click handler just before lookInfo reads it. lookInfo takes no
     * parameter, so this order of the two steps must be kept.
     */
    public String initKey;

    @Override
    public int getLayoutId() {
        return R.layout.ttl_fragment_about_us_two;
    }

    @Override
    public void initData() {

    }

    @Override
    public boolean isRegisterEventBus() {
        return false;
    }

    private void lookInfo(){
        // The loading indicator is dismissed in both callbacks, so it closes whether the request
        // fails or succeeds. A failure also shows the server's message as a toast.
        showLoading();
        HttpBody mBody = HttpBody.getBody();
        mBody.add("init_id", initKey);
        mBody.add("channel_id", AppUtil.getChannel(getActivity()));
        // The response is parsed as a single AboutUsData, and its init_name and init_key go
        // straight to the detail screen.
        ApiUtil.getTtlApi().getUtilInitData(mBody.toJson()).enqueue(new MyRetrofitCallback<AboutUsBean.AboutUsData>() {
            @Override
            public void onFailure(String msg, String code) {
                dissmissLoading();
                showToast(msg);
            }

            @Override
            public void onSuccess(AboutUsBean.AboutUsData result, String message) {
                dissmissLoading();
                HelpQuestionDetailsActivity.startActivity(getActivity(), result.getInit_name(), result.getInit_key());
            }
        });
    }

    @Override
    public void initListener() {
        questionView.setOnClickListener(v -> {
            HomeHelpActivity.startActivity(getActivity());
        });
        //用户协议
        userAgreementView.setOnClickListener(v -> {
            initKey = "110";
            lookInfo();
        });
        //隐私政策
        userYszcView.setOnClickListener(v -> {
            initKey = "111";
            lookInfo();
        });
        //未成年人用户协议
        childAgreementView.setOnClickListener(v -> {
            initKey = "112";
            lookInfo();
        });
        //版本信息
        versionView.setOnClickListener(v -> {
            // An empty new-version string means no update, so the tap is ignored. Otherwise the
            // string is stored through AppState.setCurrentPage before the dialog is shown.
            if (!AppUtil.getVersionModel().getNewVersionStr().equals("")) {
                AppState.setCurrentPage(AppUtil.getVersionModel().getNewVersionStr());
                UpdateApkDialog updateApkDialog = new UpdateApkDialog(getActivity());
                updateApkDialog.show();
            }

        });
    }

    @Override
    public void initView() {
        questionView = mView.findViewById(R.id.about_question);
        userAgreementView = mView.findViewById(R.id.about_user_agreement);
        userYszcView = mView.findViewById(R.id.about_user_yszc);
        childAgreementView = mView.findViewById(R.id.about_child_user_agreement);
        versionView = mView.findViewById(R.id.about_version);

        TextView questionNameTv = questionView.findViewById(R.id.tv_name);
        TextView userAgreementNameTv = userAgreementView.findViewById(R.id.tv_name);
        TextView userYszcNameTv = userYszcView.findViewById(R.id.tv_name);
        TextView childAgreementNameTv = childAgreementView.findViewById(R.id.tv_name);
        TextView versionNameTv = versionView.findViewById(R.id.tv_name);

        questionNameTv.setText("常见问题");
        userAgreementNameTv.setText("用户协议");
        userYszcNameTv.setText("隐私政策");
        childAgreementNameTv.setText("未成年人用户协议");
        versionNameTv.setText("版本信息");

        versionRedPoint = versionView.findViewById(R.id.redPoint);
        TextView versionTipsTv = versionView.findViewById(R.id.tv_tips);
        // The tips text becomes the version name from AppVersionHelper with a "v" prefix.
        versionTipsTv.setText(UiHelper.newBuilderOf("v").append(AppVersionHelper.getInstance(getActivity()).getVersionName()).toString());

        refreshVersionPoint();
    }

    public void refreshVersionPoint(){
        // Resets the point to invisible first, so a repeated call hides it once the new-version
        // string is empty instead of leaving it shown.
        versionRedPoint.setVisibility(View.INVISIBLE);
        if (!AppUtil.getVersionModel().getNewVersionStr().equals("")) {
            versionRedPoint.setVisibility(View.VISIBLE);
        }
    }

}
