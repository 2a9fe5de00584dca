/*
 * Shows a single list of about-us entries fetched from the server, with a fixed header row above
 * it that opens the help screen. BaseListFragment drives the loading: getRequestApi supplies the
 * call, resultLoadData receives the parsed bean and passes its entry list to setList, and
 * initAdapter supplies the adapter that renders the entries. Tapping an entry opens its question
 * detail page by key.
 */
package com.gz.goldcoin.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.example.http.bean.AboutUsBean;
import com.example.http.retrofit.ApiUtil;
import com.example.http.retrofit.JsonResult;
import com.gz.goldcoin.R;
import com.gz.goldcoin.ui.activity.HelpQuestionDetailsActivity;
import com.gz.goldcoin.ui.activity.HomeHelpActivity;
import com.gz.goldcoin.ui.adapter.person.AboutUsAdapter;

import java.util.ArrayList;

import app.ui.adapter.AdapterListeners;
import app.ui.base.list.BaseListFragment;

import retrofit2.Call;

/**
 * 文件描述：关于我们
 */
public class AboutUsFragment extends BaseListFragment<AboutUsBean, AboutUsBean.AboutUsData> {
    @Override
    public Call<JsonResult<AboutUsBean>> getRequestApi() {
        return ApiUtil.getTtlApi().getAboutUsList();
    }

    @Override
    public AdapterListeners<AboutUsBean.AboutUsData> initAdapter() {
        return new AboutUsAdapter(mRecyclerView, new ArrayList());
    }

    @Override
    public void initData() {
        requestListData(true);
        // The header reuses the list item layout, so its tv_name and tv_tips are filled here
        // rather than by the adapter, and tips is cleared so the header shows only its title.
        View mHeaderView = LayoutInflater.from(getContext()).inflate(R.layout.ttl_adapter_about_us, mRecyclerView, false);
        TextView tvName = mHeaderView.findViewById(R.id.tv_name);
        TextView tvTips = mHeaderView.findViewById(R.id.tv_tips);
        tvName.setText("常见问题");
        tvTips.setText("");
        mHeaderView.setOnClickListener(v -> {
            HomeHelpActivity.startActivity(getActivity());
        });
        addHeaderView(mHeaderView);
        mAdapter.setOnItemClickListener(new AdapterListeners.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Entries whose init_id is "940" stay in the list but do nothing on tap. Every
                // other entry opens its detail page by init_key.
                if (!mAdapter.getItem(position).getInit_id().equals("940")) {
                    HelpQuestionDetailsActivity.startActivity(getActivity(), mAdapter.getItem(position).getInit_key());
                }
            }
        });
    }

    @Override
    public boolean isRegisterEventBus() {
        return false;
    }

    @Override
    public boolean isLoadMore() {
        return false;
    }

    @Override
    public void resultLoadData(AboutUsBean url) {
        setList(url.getAboutUs());
    }

}
