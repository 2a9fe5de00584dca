/*
 * Shows the daily points ranking as one list without paging. The base list fragment sends the call
 * from getRequestApi when initData requests data, and resultLoadData passes the returned entries
 * to the adapter built in initAdapter.
 */
package com.gz.goldcoin.ui.fragment;

import com.example.bean.IntegralRankBean;
import com.example.http.retrofit.ApiUtil;
import com.example.http.retrofit.JsonResult;
import com.gz.goldcoin.ui.adapter.home.IntegralRankAdapter;

import java.util.ArrayList;

import app.ui.adapter.AdapterListeners;
import app.ui.base.list.BaseListFragment;
import retrofit2.Call;

public class IntegralRankOkFragment extends BaseListFragment<IntegralRankBean, IntegralRankBean.IntegralRankData> {


    @Override
    public boolean isLoadMore() {
        // Returning false means no further pages are requested, so the whole ranking comes from a
        // single call.
        return false;
    }

    @Override
    public Call<JsonResult<IntegralRankBean>> getRequestApi() {
        return ApiUtil.getTtlApi().getDailyPoints("");
    }

    @Override
    public AdapterListeners<IntegralRankBean.IntegralRankData> initAdapter() {
        return new IntegralRankAdapter(mRecyclerView, new ArrayList<>());
    }

    @Override
    public void initData() {
        // Starts the first load as soon as data initialisation runs, with no user action.
        requestListData(true);
    }

    @Override
    public void resultLoadData(IntegralRankBean integralRankBean) {
        // Replaces the adapter contents with the list from the response.
        setList(integralRankBean.getDataList());
    }

    @Override
    public boolean isRegisterEventBus() {
        return false;
    }
}
