/*
 * Lists the help questions of one question group in a single request and opens a question's detail
 * screen on tap. The group is chosen by mType, which getRequestApi sends as group_id, and
 * resultLoadData passes the returned questions to setList.
 */
package com.gz.goldcoin.ui.fragment;

import android.view.View;

import com.example.bean.HomeHelpBean;
import com.example.http.retrofit.ApiUtil;
import com.example.http.retrofit.HttpBody;
import com.example.http.retrofit.JsonResult;
import com.gz.goldcoin.ui.activity.HelpQuestionDetailsActivity;
import com.gz.goldcoin.ui.adapter.help.HomeHelpAdapter;

import java.util.ArrayList;

import app.ui.adapter.AdapterListeners;
import app.ui.base.list.BaseListFragment;

import retrofit2.Call;

public class HomeHelpChildFragment extends BaseListFragment<HomeHelpBean, HomeHelpBean.HomeHelpItem> {


    /**
     * Group id sent with each request; it stays "1" unless the one-argument constructor sets it,
     * and it is held only in this field, not in fragment arguments.
     */
    public String mType = "1";

    public HomeHelpChildFragment(String type) {
        mType = type;
    }

    public HomeHelpChildFragment() {
    }

    @Override
    public boolean isRegisterEventBus() {
        return false;
    }

    @Override
    public boolean isLoadMore() {
        // No paging: the whole group arrives in one response.
        return false;
    }

    @Override
    public Call<JsonResult<HomeHelpBean>> getRequestApi() {

        HttpBody httpBody = getRequestBody();

        httpBody.add("group_id", mType);

        return ApiUtil.getTtlApi().getQuestionGroupItem(httpBody.toJson());

    }

    @Override
    public void resultLoadData(HomeHelpBean data) {

        setList(data.getQuestionsList());
    }

    @Override
    public AdapterListeners<HomeHelpBean.HomeHelpItem> initAdapter() {

        return new HomeHelpAdapter(mRecyclerView, new ArrayList<>());
    }

    @Override
    public void initData() {

        requestListData(true);

        mAdapter.setOnItemClickListener(new AdapterListeners.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // The detail screen gets the tapped item's getFrequently value, read through the
                // adapter at click time so it matches the list currently shown.
                HelpQuestionDetailsActivity.startActivity(getActivity(), mAdapter.getItem(position).getFrequently());
            }
        });
    }
}
