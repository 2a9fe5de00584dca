/*
 * One tab of the points order list. It requests the user's card-voucher list for a single status
 * type and shows the results in a CardVoucherAdapter without paging.
 */
package com.gz.goldcoin.ui.fragment;

import com.example.bean.CardVoucherBean;
import com.example.http.retrofit.ApiUtil;
import com.example.http.retrofit.HttpBody;
import com.example.http.retrofit.JsonResult;
import com.gz.goldcoin.ui.adapter.person.CardVoucherAdapter;

import java.util.ArrayList;

import app.ui.adapter.AdapterListeners;
import app.ui.base.list.BaseListFragment;
import app.user.UserManager;

import retrofit2.Call;

/**
 * 积分订单（子列表）
 */
public class IntegralOrderChildFragment extends BaseListFragment<CardVoucherBean, CardVoucherBean.CardVoucherData> {

    public String mType = "1";

    public IntegralOrderChildFragment(String type) {
        mType = type;
    }

    @Override
    public Call<JsonResult<CardVoucherBean>> getRequestApi() {
        HttpBody body = getRequestBody();
        body.add("user_id", UserManager.getInstance().getUserId());
        // The status type is the only value that differs between the sibling tabs;
        // IntegralOrderFragment creates them with types 1 to 4.
        body.add("type", mType);
        Call<JsonResult<CardVoucherBean>> listCall = ApiUtil.getTtlApi().getCardVoucherList(body.toJson());
        return listCall;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        super.initListener();
    }

    @Override
    public void resultLoadData(CardVoucherBean cardVoucherDatas) {
    }

    @Override
    public boolean isLoadMore() {
        // Paging is off, so the request carries no page number.
        return false;
    }

    @Override
    public boolean isRegisterEventBus() {
        return false;
    }

    @Override
    public AdapterListeners<CardVoucherBean.CardVoucherData> initAdapter() {
        // The flag passed to the adapter is true for every type except 3.
        return new CardVoucherAdapter(mRecyclerView, new ArrayList<CardVoucherBean.CardVoucherData>(), !mType.equals("3"));
    }

    @Override
    public void onClickItemView(int itemId, int itemPosition) {
        super.onClickItemView(itemId, itemPosition);
    }
}
