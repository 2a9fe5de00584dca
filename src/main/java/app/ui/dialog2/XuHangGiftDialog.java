/*
 * Shows the daily recharge gift package. loadGiftInfo fetches a XuHangGiftBean, stores it in
 * giftBean and AppState, and redraws the buy button, day list and return-rate text. Tapping the
 * button or the current day's item calls claimGift, which opens a RechargeDialog and closes this
 * one. Tapping a day's treasure box either toasts why it is unavailable or requests it through
 * XuHangBoxCallback, which reloads the info. The dialog is registered with EventBus between
 * onCreate and onStop, and its subscriber only logs.
 */
package app.ui.dialog2;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.bean.XuHangGiftBean;
import com.example.event.HttpEvent;
import com.example.http.retrofit.ApiUtil;
import com.example.http.retrofit.HttpBody;
import com.example.http.retrofit.MyRetrofitCallback;
import com.gz.common.R;

import app.util.AppUtils;

import app.user.UserManager;
import app.ui.adapter.XuHangGiftAdapter;
import app.ui.adapter.AdapterListeners;
import app.config.AppState;
import app.util.helper.UiHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 续航礼包
 */
public class XuHangGiftDialog extends BaseDialog {

    public XuHangGiftDialog(Context context) {
        super(context);
        this.context3 = context;
    }

    /**
     * Kept for toasts, resources and child dialogs; XuHangBoxCallback reads it directly.
     */
    public Context context3;
    public ImageView ivClose = null;
    public ImageView ivTips = null;
    public TextView tvLingqu = null;
    public TextView tvShouyi = null;

    public RecyclerView mRecyclerView;
    public XuHangGiftAdapter adapter;

    /**
     * Latest server state; it is null until the first load succeeds, and claimGift and the rule
     * button do nothing while it is null.
     */
    public XuHangGiftBean giftBean;


    public void onCloseClick(View v) {
        dismiss();
    }

    public void onRuleClick(View v) {
        if (giftBean != null) {
            new LuckyTreeRuleDialog(context3, giftBean.getPromotionRule()).show();
        }
    }

    @Override
    public int initLayoutId() {
        return R.layout.ttl_dialog_xunhanghaoli;
    }

    @Override
    public void initView() {
        ivClose = findViewById(R.id.iv_close);
        ivClose.setOnClickListener(this::onCloseClick);

        ivTips = findViewById(R.id.wenhao);
        ivTips.setOnClickListener(this::onRuleClick);

        tvLingqu = findViewById(R.id.tv_lingqu);
        tvLingqu.setOnClickListener(v -> {
            claimGift();
        });

        mRecyclerView = findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts from an empty bean; its lists are replaced on each successful load.
        adapter = new XuHangGiftAdapter(context3, mRecyclerView, new XuHangGiftBean());
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new AdapterListeners.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Purchase is limited to once a day, as the toast says. Otherwise the item's day
                // is position + 1: with getNumOfDays 3, position 2 buys, position 4 prompts to buy
                // on day 3, and positions 0 and 1 do nothing.
                if (giftBean.getIsDailyPkgBought() == 1) {
                    AppUtils.showToast(context3, "每日限购1次，明天再来吧！");
                    return;
                }
                if (giftBean.getNumOfDays() == position + 1) {
                    claimGift();
                } else if (giftBean.getNumOfDays() < position + 1) {
                    AppUtils.showToast(context3, UiHelper.newBuilderOf("快去第").append(giftBean.getNumOfDays()).append("天购买吧！").toString());
                }
            }
        });
        adapter.setOnOtherClickListener(new AdapterListeners.OnOtherClickListener() {
            @Override
            public void onOtherClick(View v, Object data) {
                // The data is the item's position, used to index adapter.dataLists.
                int pot = (int) data;
                XuHangGiftBean.RcInfoListBean bean = (XuHangGiftBean.RcInfoListBean) adapter.dataLists.get(pot);
                XuHangGiftBean.TreasureBox box = bean.getTreasureBox();
                if (box != null) {

                    // Status 0 shows the box's own text; status 1 requests the box for that
                    // recharge day; any other status does nothing.
                    if (box.getTreasureStatus() == 0) {
                        AppUtils.showToast(context3, box.getTreasureBoxText());
                    }

                    if (box.getTreasureStatus() == 1) {
                        HttpBody body = HttpBody.getBody();
                        body.add("user_id", UserManager.getInstance().getUserId());
                        body.add("day_of_recharge", String.valueOf(bean.getDayOfRecharge()));
                        ApiUtil.getTtlApi().getXuHangBox(body.toJson()).enqueue(new XuHangBoxCallback(XuHangGiftDialog.this));
                    }
                }
            }
        });

        tvShouyi = findViewById(R.id.tv_shouyi);

        // The first load runs after all views and listeners exist, since its callback writes to
        // tvLingqu, the adapter and tvShouyi.
        loadGiftInfo();
    }

    /**
     * Acts only when the info is loaded and today's package is not yet bought, and returns if the
     * day list is empty. It passes the package id, voucher money, label and type as strings, then
     * dismisses this dialog.
     */
    public void claimGift() {
        if (giftBean != null && giftBean.getIsDailyPkgBought() != 1) {
            if (giftBean.getRcInfoList().isEmpty()) return;

            RechargeDialog dialog = new RechargeDialog(
                    context3,
                    String.valueOf(giftBean.getDailyPkgId()),
                    String.valueOf(giftBean.getDailyPkgVoucherMoney()),
                    giftBean.getDailyPkgVoucherLabale(),
                    String.valueOf(giftBean.getDailyPkgVoucherType()));
            dialog.show();
            dismiss();
        }
    }

    public void loadGiftInfo() {
        HttpBody body = HttpBody.getBody();
        UiHelper.addUserIdAndGetApi(body, "user_id").xuHangGift(body.toJson()).enqueue(new MyRetrofitCallback() {
            @Override
            public void onFailure(String message, String code) {
                AppUtils.showToast(context3, message);
            }

            @Override
            public void onSuccess(Object result, String msg) {
                XuHangGiftBean data = (XuHangGiftBean) result;
                if (data != null) {
                    giftBean = data;
                    AppState.xuHangGiftBean = data;

                    // A bought package shows 今日已购买 (bought today) on the alternate background.
                    // Otherwise the button shows the price: money 6 gives ¥6 立即购买 (buy now).
                    if (giftBean.getIsDailyPkgBought() == 1) {
                        tvLingqu.setText("今日已购买");
                        tvLingqu.setBackground(context3.getResources().getDrawable(R.drawable.shape_corner_777777_a4a4a4_20_bg));
                    } else {
                        tvLingqu.setText(UiHelper.newBuilderOf("¥").append(giftBean.getDailyPkgVoucherMoney()).append(" 立即购买").toString());
                        tvLingqu.setBackground(context3.getResources().getDrawable(R.drawable.shape_corner_289532_43d971_20_bg));
                    }

                    // Both adapter lists point at the same response list before the full refresh.
                    adapter.rcInfoList = data.getRcInfoList();
                    adapter.dataLists = data.getRcInfoList();
                    adapter.notifyDataSetChanged();
                    tvShouyi.setText(data.getReturnRateText());

                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onStop, so onGetMessage receives events only while
        // the dialog is between those calls.
        EventBus.getDefault().register(this);
    }

    /**
     * Logs each HttpEvent's status under the LuckyTreeDialog tag and does nothing else.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(HttpEvent httpEvent) {
        Log.d("LuckyTreeDialog", UiHelper.newBuilderOf("message=").append(httpEvent.getStatus()).toString());

    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
