/*
 * Fills NoviceGiftBagDialog's recharge list. Every success stores the list in owner.rechargeList.
 * The first success creates the adapter, attaches it and installs the item click listener; later
 * successes reuse that adapter. Failures only show the server message.
 */
package app.ui.dialog2;

import com.example.bean.NoviceWelfareBean;
import com.example.http.retrofit.MyRetrofitCallback;

import app.util.AppUtils;

import java.util.List;

import app.ui.adapter.NoviceWelfareAdapter;

public class RechargeListCallback extends MyRetrofitCallback<List<NoviceWelfareBean>> {
    public final NoviceGiftBagDialog owner;

    public RechargeListCallback(NoviceGiftBagDialog dialog) {
        super();
        this.owner = dialog;
    }

    @Override
    public void onFailure(String msg, String code) {
        AppUtils.showToast(this.owner.getContext(), msg);
    }

    @Override
    public void onSuccess(List<NoviceWelfareBean> list, String msg) {
        List<NoviceWelfareBean> beans = list;
        this.owner.rechargeList = beans;
        NoviceWelfareAdapter adapter = this.owner.adapter;
        // The adapter is created only once; the click listener receives this callback, which keeps
        // a reference to the owner.
        if (adapter == null){
            this.owner.adapter = new NoviceWelfareAdapter(this.owner.recyclerView, beans);
            this.owner.recyclerView.setAdapter(this.owner.adapter);
            this.owner.adapter.setOnItemClickListener(new NoviceWelfareItemClickListener(this));
        } else {
            // The list is swapped in place and the whole list redrawn, so the adapter and its
            // click listener are kept.
            adapter.dataLists = beans;
            adapter.notifyDataSetChanged();
        }
    }
}
