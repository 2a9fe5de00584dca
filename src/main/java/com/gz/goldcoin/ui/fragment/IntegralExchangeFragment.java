/*
 * Lets the user convert points into gold coins. initData fetches the exchange info and stores it
 * in mIntegralExchangeBean; that response fills the ratio text, the balance text and an editable
 * coin amount. The confirm button checks the entered amount against that bean's cost, posts it,
 * and closes the host activity on success. Until the fetch succeeds, mIntegralExchangeBean is null
 * and the button does nothing.
 */
package com.gz.goldcoin.ui.fragment;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.bean.IntegralExchangeBean;
import com.example.http.retrofit.ApiUtil;
import com.example.http.retrofit.HttpBody;
import com.example.http.retrofit.MyRetrofitCallback;
import com.gz.goldcoin.R;
import com.gz.goldcoin.ui.adapter.recharge.RechargeAdapter;

import java.math.BigDecimal;

import app.util.AppUtils;
import app.user.UserManager;
import app.ui.base.list.BaseFragment;

public class IntegralExchangeFragment extends BaseFragment {
    public RechargeAdapter mRechargeAdapter;
    public RecyclerView rechargeRlv;

    public TextView tv_size;
    public TextView tv_integral;
    public TextView tv_coin;

    public IntegralExchangeBean mIntegralExchangeBean;

    @Override
    public int getLayoutId() {
        return R.layout.ttl_fragment_integral_exchange;
    }

    @Override
    public boolean isRegisterEventBus() {
        return false;
    }

    @Override
    public void initView() {
        tv_size = mView.findViewById(R.id.tv_size);
        tv_integral = mView.findViewById(R.id.tv_integral);
        tv_coin = mView.findViewById(R.id.tv_coin);
        mView.findViewById(R.id.tv_confirm).setOnClickListener(view -> {

            // The checks run in order: a blank or non-positive cost, then an entry that is not an
            // integer, then an entry above the cost, and each failure ends with a toast. With a
            // cost of 50, an entry of 80 is rejected and an entry of 30 goes on to the request.
            if (mIntegralExchangeBean != null) {
                if (AppUtils.isEmpty(mIntegralExchangeBean.getCost())) {
                    showToast("当前没有金币可兑换");
                    return;
                }
                if (Integer.parseInt(mIntegralExchangeBean.getCost()) <= 0) {
                    showToast("当前没有金币可兑换");
                    return;
                }
                int coin;
                try {
                    coin = Integer.parseInt(tv_coin.getText().toString());
                } catch (NumberFormatException e) {
                    showToast("请输入兑换金币数量");
                    return;
                }
                if (Integer.parseInt(mIntegralExchangeBean.getCost()) < coin) {
                    showToast("兑换金币超出最大数");
                    return;
                }

                HttpBody body = HttpBody.getBody();
                body.add("user_id", UserManager.getInstance().getUserId());
                // The raw field text is sent, not the parsed coin value.
                body.add("user_cost", tv_coin.getText().toString());
                ApiUtil.getTtlApi().updateExchangeGold(body.toJson()).enqueue(new MyRetrofitCallback<String>() {
                    @Override
                    public void onFailure(String rspMsg, String code) {
                        showToast(rspMsg);
                    }

                    @Override
                    public void onSuccess(String data, String message) {
                        showToast(message);
                        // This closes the whole host activity, not just this fragment, once the
                        // server accepts.
                        getActivity().finish();
                    }
                });
            }
        });
    }

    @Override
    public void initData() {
        getRechargeList();
    }

    @Override
    public void initListener() {

    }

    private void getRechargeList() {
        HttpBody body = HttpBody.getBody();
        body.add("user_id", UserManager.getInstance().getUserId());
        ApiUtil.getTtlApi()
                .getIntegralExchange(body.toJson())
                .enqueue(new MyRetrofitCallback<IntegralExchangeBean>() {
                    @Override
                    public void onFailure(String rspMsg, String code) {
                        showToast(rspMsg);
                    }

                    @Override
                    public void onSuccess(IntegralExchangeBean bean, String message) {
                        try {
                            // The bean is stored before any formatting. If a later line throws,
                            // the exception is swallowed, the remaining texts stay unset, and the
                            // confirm button still works.
                            mIntegralExchangeBean = bean;

                            // stripTrailingZeros followed by toPlainString turns a proportion such
                            // as 10.00 into 10, giving the ratio text 10:1. A non-numeric
                            // proportion throws here and skips the other two texts.
                            tv_size.setText("积分兑换比例为：" + new BigDecimal(bean.getProportion()).stripTrailingZeros().toPlainString() + ":1");
                            tv_integral.setText("当前有" + bean.getIntegral() + "积分,可兑换" + bean.getCost() + "金币");
                            // The amount field is pre-filled with the full cost, so confirming
                            // without editing exchanges the maximum.
                            tv_coin.setText(bean.getCost() + "");
                        } catch (Exception e) {
                        }
                    }
                });
    }

}
