/*
 * Shows the FAQ screen (常见问题); its fragment is created only after the question groups arrive from
 * the network. getFragment supplies none. initView, without calling super.initView, binds the
 * toolbar views itself and queues getQuestionGroup. On success it wraps the HomeHelpBean in a
 * HomeHelpFragment added to fl_container. The cl_integral and cl_coin containers are hidden right
 * after the request is queued, before any reply.
 */
package com.gz.goldcoin.ui.activity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.bean.HomeHelpBean;
import com.example.http.retrofit.ApiUtil;
import com.example.http.retrofit.MyRetrofitCallback;
import com.gz.common.ui.base.BaseFragmentActivity;
import com.gz.goldcoin.R;
import com.gz.goldcoin.ui.fragment.HomeHelpFragment;

import app.util.helper.UiHelper;

public class HomeHelpActivity extends BaseFragmentActivity<HomeHelpFragment> {

    public static void startActivity(Context mContext) {
        UiHelper.startActivityOf(mContext, HomeHelpActivity.class);
    }

    @Override
    public void initData() {
        setTitle("常见问题");
    }

    @Override
    public void initView() {
        backIv = (ImageView) this.findViewById(R.id.back_page);
        titleTv = (TextView) this.findViewById(R.id.tv_title);
        titleRightTv = (TextView) this.findViewById(R.id.tv_toolbar_right);

        ApiUtil.getTtlApi().getQuestionGroup().enqueue(new MyRetrofitCallback<HomeHelpBean>() {
            @Override
            public void onFailure(String msg, String code) {
                // Shows the failure message, then closes, because there is nothing to list.
                showToast(msg);
                finish();
            }

            @Override
            public void onSuccess(HomeHelpBean model, String code) {
                // Kept in mFragment because no fragment exists until this reply arrives.
                mFragment = new HomeHelpFragment(model);
                addFragment(R.id.fl_container, mFragment);
            }
        });

        findViewById(R.id.cl_integral).setVisibility(View.INVISIBLE);
        findViewById(R.id.cl_coin).setVisibility(View.INVISIBLE);
    }

    @Override
    public HomeHelpFragment getFragment() {
        // Returns null because the fragment needs the HomeHelpBean from the request queued in
        // initView.
        return null;
    }

    @Override
    public int initLayoutId() {
        return R.layout.ttl_activity_fragment_base_coin;
    }
}
