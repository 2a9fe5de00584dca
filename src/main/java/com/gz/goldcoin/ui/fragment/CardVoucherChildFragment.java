/*
 * Shows one page of the card voucher list, filtered by the use_status passed to the constructor.
 * getRequestApi posts the user id, a fixed type "3", that status and the current mPage, and
 * isLoadMore returns true. resultLoadData passes the returned voucher list to setList. Item taps
 * are routed by the clicked view: the use button opens recharge or the main screen, and any other
 * view opens the voucher's usage explanation.
 */
package com.gz.goldcoin.ui.fragment;

import com.example.bean.CardVoucherBean;
import com.example.http.retrofit.ApiUtil;
import com.example.http.retrofit.HttpBody;
import com.example.http.retrofit.JsonResult;
import com.gz.goldcoin.R;
import com.gz.goldcoin.TTLMainActivity;
import com.gz.goldcoin.ui.activity.HelpQuestionDetailsActivity;
import com.gz.goldcoin.ui.activity.RechargeActivity;
import com.gz.goldcoin.ui.adapter.person.CardVoucherAdapter;

import java.util.ArrayList;

import app.user.UserManager;
import app.ui.adapter.AdapterListeners;
import app.ui.base.list.BaseListFragment;

import retrofit2.Call;

public class CardVoucherChildFragment extends BaseListFragment<CardVoucherBean,CardVoucherBean.CardVoucherData> {

    /**
     * Sent as use_status with each request; the parent fragment passes "2", "1" or "0". It also
     * sets the adapter flag below.
     */
    public String mType = "1";

    public CardVoucherChildFragment(String mType){
        this.mType = mType;
    }

    @Override
    public Call<JsonResult<CardVoucherBean>> getRequestApi() {
        HttpBody body = getRequestBody();
        body.add("user_id", UserManager.getInstance().getUserId());
        body.add("type","3");
        body.add("use_status",mType);
        body.add("page",""+mPage);
        return ApiUtil.getTtlApi().getCardVoucherList(body.toJson());
    }

    @Override
    public AdapterListeners<CardVoucherBean.CardVoucherData> initAdapter() {
        // The adapter's third argument is false only when mType is "3", and true for any other
        // status.
        return new CardVoucherAdapter(mRecyclerView,new ArrayList<>(),mType.equals("3") ? false : true);
    }

    @Override
    public void initData() {
        requestListData(true);
    }

    @Override
    public void initListener() {
        super.initListener();

    }

    @Override
    public void onClickItemView(int viewId, int position) {
        super.onClickItemView(viewId, position);
        switch (viewId){
            case R.id.tv_goto_use:
                String type = mAdapter.getItem(position).getVoucher_type();
                // Voucher type "1" opens the recharge screen. Any other type, including null,
                // opens the main activity, because "1".equals does not throw on null.
                if ("1".equals(type)){
                    RechargeActivity.startActivity(getActivity());
                }else {
                    TTLMainActivity.startActivity(getActivity());
                }
                break;
            default:
                //使用说明
                HelpQuestionDetailsActivity.startActivity(getActivity(), mAdapter.getItem(position).getVoucher_explain());
                break;
        }
    }

    @Override
    public void resultLoadData(CardVoucherBean url) {
        setList(url.getVoucherList());
    }

    @Override
    public boolean isLoadMore() {
        return true;
    }

    @Override
    public boolean isRegisterEventBus() {
        return false;
    }
}
