/*
 * Paged list of the current user's points history or gold-coin history, chosen by the type string
 * given to the constructor. The base list fragment calls getRequestApi for each page and hands the
 * returned list to resultLoadData, which shows it.
 */
package com.gz.goldcoin.ui.fragment;

import com.example.bean.IntegralDetailData;
import com.example.http.retrofit.ApiUtil;
import com.example.http.retrofit.HttpBody;
import com.example.http.retrofit.JsonResult;
import com.gz.goldcoin.ui.adapter.recharge.IntegralDetailsAdapter;

import java.util.ArrayList;
import java.util.List;

import app.user.UserManager;
import app.ui.adapter.AdapterListeners;
import app.ui.base.list.BaseListFragment;

import retrofit2.Call;

/**
 * 金币/积分明细
 */
public class IntegralDetailsChildFragment extends BaseListFragment<List<IntegralDetailData>, IntegralDetailData> {

    public static final String TYPE_INTEGRAL = "1";
    public static final String TYPE_COIN = "2";

    public String mType = "1"; // 1: 积分明细  2: 金币明细

    public IntegralDetailsChildFragment(String type) {
        mType = type;
    }

    @Override
    public Call<JsonResult<List<IntegralDetailData>>> getRequestApi() {
        HttpBody body = getRequestBody();
        body.add("user_id", UserManager.getInstance().getUserId());
        // mPage comes from the base list class, so each request asks for the page that class is
        // tracking.
        body.add("page", "" + mPage);
        Call<JsonResult<List<IntegralDetailData>>> listCall;
        // Only TYPE_INTEGRAL selects the points endpoint; any other value, including TYPE_COIN,
        // selects the gold endpoint.
        if (mType.equals(TYPE_INTEGRAL)) {
            listCall = ApiUtil.getTtlApi().getUserIntegralDetail(body.toJson());
        } else {
            listCall = ApiUtil.getTtlApi().getUserGoldDetail(body.toJson());
        }
        return listCall;
    }

    @Override
    public void initData() {
        requestListData(true);
    }

    @Override
    public void resultLoadData(List<IntegralDetailData> cardVoucherDatas) {
        // 数据加载完成
        setList(cardVoucherDatas);
    }

    @Override
    public boolean isLoadMore() {
        return true;
    }

    @Override
    public boolean isRegisterEventBus() {
        return false;
    }

    @Override
    public AdapterListeners<IntegralDetailData> initAdapter() {
        return new IntegralDetailsAdapter(mRecyclerView, new ArrayList<IntegralDetailData>(), mType);
    }
}
