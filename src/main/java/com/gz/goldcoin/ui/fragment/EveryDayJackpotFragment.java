/*
 * Shows the jackpot total, its time span and a ranking list fetched by getWeeklyJackpot, plus a
 * rule link that opens a dialog. onSuccess writes into the views found in initView. The response
 * is kept in mJackpotBean so the rule click can read the rule text later. A failed request shows
 * the message and closes the host activity.
 */
package com.gz.goldcoin.ui.fragment;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.bean.JackpotBean;
import com.example.http.retrofit.ApiUtil;
import com.example.http.retrofit.MyRetrofitCallback;
import com.gz.goldcoin.R;
import com.gz.goldcoin.ui.adapter.home.JackpotAdapter;
import com.gz.goldcoin.ui.dialog.JackpotRuleDialog;

import app.ui.base.list.BaseFragment;

public class EveryDayJackpotFragment extends BaseFragment {

    public TextView integralTv;
    public TextView timeTv;
    public TextView ruleTv;
    public RecyclerView jackpotRlv;

    public JackpotBean mJackpotBean;

    @Override
    public int getLayoutId() {
        return R.layout.ttl_fragment_everyday_jackpot;
    }

    @Override
    public void initData() {
        ApiUtil.getTtlApi().getWeeklyJackpot().enqueue(new MyRetrofitCallback<JackpotBean>() {
            @Override
            public void onFailure(String msg, String code) {
                // The fragment can be detached by the time the callback runs. getActivity() is
                // then null, and neither the toast nor finish is attempted.
                if (getActivity() == null) {
                    return;
                }
                showToast(msg);
                getActivity().finish();
            }

            @Override
            public void onSuccess(JackpotBean result, String message) {
                // Stored even when null, which keeps the rule click doing nothing until a non-null
                // result arrives.
                mJackpotBean = result;
                if (result != null) {
                    integralTv.setText(result.getJackpot_money());
                    timeTv.setText(result.getBegin_time() + "-" + result.getEnd_time());
                    // An adapter is attached only for a non-empty list, so an empty or missing
                    // list leaves the list blank.
                    if (result.getDataList()!=null&&result.getDataList().size()>0) {
                        JackpotAdapter adapter = new JackpotAdapter(jackpotRlv, result.getDataList());
                        jackpotRlv.setAdapter(adapter);
                    }
                }else {
                    showToast("获取每日奖池失败");
                }
            }
        });
    }

    @Override
    public boolean isRegisterEventBus() {
        return false;
    }

    @Override
    public void initListener() {
        ruleTv.setOnClickListener(v -> {
            if(mJackpotBean!=null){
                JackpotRuleDialog dialog = new JackpotRuleDialog(getActivity(),mJackpotBean.getJackpot_rule());
                dialog.show();
            }
        });
    }

    @Override
    public void initView() {
        integralTv = mView.findViewById(R.id.tv_integral);
        timeTv = mView.findViewById(R.id.tv_time);
        ruleTv = mView.findViewById(R.id.tv_rule);
        jackpotRlv = mView.findViewById(R.id.rlv);
        // The layout manager is set here so the list can lay out the adapter attached later in
        // onSuccess.
        jackpotRlv.setLayoutManager(new LinearLayoutManager(getActivity()));
    }
}
