package com.gz.goldcoin.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.gz.common.ui.base.BaseFragmentActivity;
import com.gz.goldcoin.R;
import com.gz.goldcoin.ui.fragment.HelpQuestionDetailsFragment;
import app.config.AppState;
import app.util.AppUtils;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

public class HelpQuestionDetailsActivity extends BaseFragmentActivity<HelpQuestionDetailsFragment> {
    /**
     * Sets only the "data" extra, so the screen opens with the default 详情 title.
     */
    public static void startActivity(Context mContext, String data) {
        Intent intent = new Intent(mContext, HelpQuestionDetailsActivity.class);
        intent.putExtra("data", data);
        mContext.startActivity(intent);
    }

    @Override
    public void initData() {
        String title = getIntent().getStringExtra("name");

        setTitle(AppUtils.isEmpty(title) ? "详情" : title);
    }

    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.cl_integral).setVisibility(View.INVISIBLE);
        findViewById(R.id.cl_coin).setVisibility(View.INVISIBLE);
        String param = getIntent().getStringExtra("data");
        HashMap<String, String> mapParam;
        if(param.indexOf("http://") == 0 || param.indexOf("https://") == 0){
            try {
                mapParam = (HashMap<String, String>) AppState.parseQueryParams(new URL(param));
                if ("1".equals(mapParam.get("isFullScreen"))) {
                    findViewById(R.id.base_title).setVisibility(View.GONE);
                }
            } catch (MalformedURLException e) {
                // Both parse exceptions are rethrown unchecked, so they propagate out of initView
                // instead of being skipped.
                throw new RuntimeException(e);
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException(e);
            }
        }
    }

    @Override
    public HelpQuestionDetailsFragment getFragment() {
        // Reads "data" from the same intent as initView, so the fragment and the full-screen check
        // see one string.
        return new HelpQuestionDetailsFragment(getIntent().getStringExtra("data"), this);
    }

    @Override
    public int initLayoutId() {
        return R.layout.ttl_activity_fragment_base_coin;
    }

    /**
     * @param name:  详情标题
     * @param data: url
     */
    public static void startActivity(Context mContext, String name, String data) {
        Intent intent = new Intent(mContext, HelpQuestionDetailsActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("data", data);
        mContext.startActivity(intent);
    }
}
