/*
 * Two-tab gift dialog. initView opens on the week tab and calls loadWeekData. That method stores
 * the server list in welfareList and uses entries 0 and 1 to fill the upper row and the week-card
 * row, attaching claim or buy handlers. The recharge tab calls loadRechargeData, and
 * RechargeListCallback fills the RecyclerView and keeps rechargeList. Claiming goes through
 * receiveWelfare, which dismisses the dialog on success; buying opens RechargeDialog and dismisses
 * this one. While the dialog is registered, a StatusEvent reloads both lists.
 */
package app.ui.dialog2;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.bean.NoviceWelfareBean;
import com.example.http.retrofit.ApiUtil;
import com.example.http.retrofit.HttpBody;
import com.example.http.retrofit.MyRetrofitCallback;
import com.gz.common.R;

import app.util.AppUtils;
import androidx.core.content.ContextCompat;

import java.util.List;

import app.user.UserManager;
import app.ui.adapter.NoviceWelfareAdapter;
import app.event2.StatusEvent;
import app.config.JsonUtil;
import app.config.LogUtil;
import app.util.helper.UiHelper;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NoviceGiftBagDialog extends BaseDialog {
    public Callback2 callback = null;
    public Context context = null;

    public ConstraintLayout weekLayout;
    public LinearLayout rechargeLayout;

    public TextView weekTab;
    public TextView rechargeTab;

    public TextView welfareNameText;
    public TextView integralText;
    public TextView weekStatusText;

    public TextView weekNameText;
    public TextView weekDayText;
    public TextView weekAllDayText;
    public TextView rechargeStatusText;

    public RecyclerView recyclerView;
    public NoviceWelfareAdapter adapter;

    /**
     * Replaced on every successful week load, including by null or an empty list. The click
     * handlers read entry 0 or 1 from whatever list is current.
     */
    public List<NoviceWelfareBean> welfareList;
    public List<NoviceWelfareBean> rechargeList;

    public NoviceGiftBagDialog(Context context) {
        super(context);
        this.context = context;
    }

    public void setCallback(Callback2 callback) {
        this.callback = callback;
    }

    /**
     * Fetches the week list and sets the texts and handlers. The texts stay unchanged on failure,
     * and also on a null or empty result, even though welfareList is still replaced.
     */
    public final void loadWeekData() {
        HttpBody httpBody = HttpBody.getBody();
        UiHelper.addUserIdAndGetApi(httpBody, "user_id").getUtilNoviceWelfare(httpBody.toJson()).enqueue(new MyRetrofitCallback<List<NoviceWelfareBean>>() {
            @Override
            public void onFailure(String msg, String code) {
                AppUtils.showToast(getContext(),msg);
            }

            @Override
            public void onSuccess(List<NoviceWelfareBean> list, String str) {
                List<NoviceWelfareBean> noviceWelfareBeans = list;
                welfareList = noviceWelfareBeans;
                if (noviceWelfareBeans != null && noviceWelfareBeans.size() > 0) {
                    welfareNameText.setText(welfareList.get(0).getWelfare_name());
                    integralText.setText("" + welfareList.get(0).getWelfare_num());
                    LogUtil.logInfo("LogUtil", "updateWeekData=" + JsonUtil.toJson(welfareList));

                    // An is_pay of "2" shows the claimed label and removes the click handler. Any
                    // other value shows the claim label and routes clicks to onReceiveWeekClick
                    // for entry 0.
                    if ("2".equals(welfareList.get(0).getIs_pay())) {
                        weekStatusText.setText("已领取");
                        weekStatusText.setOnClickListener(null);
                    } else {
                        weekStatusText.setText("去领取");
                        weekStatusText.setOnClickListener(v->{
                            onReceiveWeekClick(v);
                        });
                    }

                    // The week-card row is filled only when a second entry exists; with one entry
                    // it keeps its previous texts and handler.
                    if (welfareList.size() > 1) {
                        weekNameText.setText(welfareList.get(1).getWelfare_name());
                        weekDayText.setText("" + welfareList.get(1).getWelfare_num());
                        // Shows the daily amount times 7; for example, welfare_num 10 shows "10"
                        // per day and "70" in total.
                        weekAllDayText.setText("" + welfareList.get(1).getWelfare_num() * 7);

                        // Three cases for entry 1. "2" means claimed and has no handler. "1" means
                        // claimable through receiveWelfare. Any other value, null included, shows
                        // "¥" followed by welfare_money and opens the purchase flow.
                        if ("2".equals(welfareList.get(1).getIs_pay())) {
                            rechargeStatusText.setText("已领取");
                            rechargeStatusText.setOnClickListener(null);
                        } else if ("1".equals(welfareList.get(1).getIs_pay())) {
                            rechargeStatusText.setText("去领取");
                            rechargeStatusText.setOnClickListener(v->{
                                onReceiveRechargeClick(v);
                            });
                        } else {
                            rechargeStatusText.setText(UiHelper.newBuilderOf("¥").append(welfareList.get(1).getWelfare_money()).toString());
                            rechargeStatusText.setOnClickListener(v->{
                                onBuyRechargeClick(v);
                            });
                        }
                    }
                }
            }
        });
    }
    /**
     * RechargeListCallback either creates the adapter or refreshes the existing one, so this
     * method can be called repeatedly.
     */
    public final void loadRechargeData() {
        HttpBody httpBody = HttpBody.getBody();
        UiHelper.addUserIdAndGetApi(httpBody, "user_id").getUtilNoviceRecharge(httpBody.toJson()).enqueue(new RechargeListCallback(this));
    }


    /**
     * This handler is attached only after a load that had at least one entry, and it sends the id
     * of entry 0.
     */
    public void onReceiveWeekClick(View view) {
        receiveWelfare(welfareList.get(0).getNovice_welfare_id());
    }

    /**
     * This handler is attached only when entry 1 had is_pay "1", and it sends the id of entry 1.
     */
    public void onReceiveRechargeClick(View view) {
        receiveWelfare(welfareList.get(1).getNovice_welfare_id());
    }

    /**
     * Passes entry 1's id and welfare_money, the literal title and type "2" to RechargeDialog.
     * This dialog is dismissed after the new one is shown.
     */
    public void onBuyRechargeClick(View view) {
        RechargeDialog dialog = new RechargeDialog(this.context, this.welfareList.get(1).getNovice_welfare_id()
                , this.welfareList.get(1).getWelfare_money(), "超值周卡", "2");
        dialog.show();
        this.dismiss();
    }

    @Override
    public int initLayoutId() {
        return R.layout.ttl_dialog_novice_gift_bag;
    }

    @Override
    public void initView() {
        findViewById(R.id.iv_close).setOnClickListener(view -> dismiss());

        weekLayout = findViewById(R.id.cl_week);
        rechargeLayout = findViewById(R.id.cl_recharge);

        weekTab = findViewById(R.id.tv_week);
        rechargeTab = findViewById(R.id.tv_recharge);

        welfareNameText = findViewById(R.id.tv_welfare_name);
        integralText = findViewById(R.id.tv_integral);
        weekStatusText = findViewById(R.id.tv_status);

        weekNameText = findViewById(R.id.tv_novice_name);
        weekDayText = findViewById(R.id.tv_novice_day);
        weekAllDayText = findViewById(R.id.tv_novice_all_day);
        rechargeStatusText = findViewById(R.id.tv_novice_status);

        recyclerView = findViewById(R.id.rlv_recharge);
        // The layout manager is set here because RechargeListCallback attaches the adapter later
        // without setting one.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Each tab click swaps visibility, background and text colour, then re-fetches that tab's
        // data, so returning to a tab always reloads it.
        weekTab.setOnClickListener(view -> {
            weekLayout.setVisibility(View.VISIBLE);
            rechargeLayout.setVisibility(View.GONE);
            weekTab.setBackgroundResource(R.drawable.shape_corner_ff2d96f1_8_bg);
            rechargeTab.setBackgroundResource(R.drawable.shape_corner_deeffe_8_bg);
            weekTab.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            rechargeTab.setTextColor(ContextCompat.getColor(getContext(), R.color.ttl_2d96f1));
            loadWeekData();
        });

        // This is the mirror of the week tab: the styles are swapped the other way and the
        // recharge list is requested.
        rechargeTab.setOnClickListener(view -> {
            rechargeTab.setBackgroundResource(R.drawable.shape_corner_ff2d96f1_8_bg);
            weekTab.setBackgroundResource(R.drawable.shape_corner_deeffe_8_bg);
            rechargeTab.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            weekTab.setTextColor(ContextCompat.getColor(getContext(), R.color.ttl_2d96f1));
            weekLayout.setVisibility(View.GONE);
            rechargeLayout.setVisibility(View.VISIBLE);
            loadRechargeData();
        });

        // The dialog always opens on the week tab, matching the loadWeekData call below. The tab
        // backgrounds come from the layout.
        weekLayout.setVisibility(View.VISIBLE);
        rechargeLayout.setVisibility(View.GONE);

        loadWeekData();
    }

    public interface Callback2 {
        void execute();
    }

    /**
     * Sends the user id from UserManager together with the given welfare id. On success it shows
     * the server message and dismisses the dialog; on failure it shows the message and stays open.
     */
    public final void receiveWelfare(String welfateId) {
        HttpBody httpBody = HttpBody.getBody();
        httpBody.add("user_id", UserManager.getInstance().getUserId());
        httpBody.add("novice_welfare_id", welfateId);
        ApiUtil.getTtlApi().receiveNoviceWelfare(httpBody.toJson()).enqueue(new MyRetrofitCallback<Object>() {
            @Override
            public void onSuccess(Object obj, String msg) {
                AppUtils.showToast(getContext(), msg);
                NoviceGiftBagDialog.this.dismiss();
            }

            @Override
            public void onFailure(String msg, String code) {
                AppUtils.showToast(getContext(), msg);
            }
        });
    }

    @Override
    @Subscribe
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Registration pairs with the unregister in onStop, so StatusEvents reload the lists only
        // while the dialog is between these two calls.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(StatusEvent statusEvent) {
        LogUtil.logInfo("NoviceGiftBagDialog", "message=" + statusEvent);
        loadRechargeData();
        loadWeekData();
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
