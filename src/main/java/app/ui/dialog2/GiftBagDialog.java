/*
 * Shows the daily gift bag: a 3-column grid of rewards taken from an EveryDayGifBean, a purchase
 * button and a highlighted HTML note. The layout and window placement depend on the inherited
 * m_ori. While the bag is unpaid, the button shows the price of the entry picked by pay_day and
 * opens a RechargeDialog; once paid, it reads as bought today. The dialog subscribes to EventBus
 * from onCreate until onStop, and any StatusEvent closes it.
 */
package app.ui.dialog2;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.http.bean.EveryDayGifBean;
import com.gz.common.R;

import app.util.AppUtils;

import app.util.helper.UiHelper;
import app.ui.adapter.EveryDayGiftAdapter;
import app.event2.StatusEvent;
import app.config.DensityUtil;
import app.ui.widgets.GridSpacingItemDecoration;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GiftBagDialog extends BaseDialog {
    public Context context18;
    public RecyclerView recyclerView;
    public EveryDayGifBean giftBean;
    public String buttonText;
    public GiftBagDialog(Context context, EveryDayGifBean giftBean, String title, String button) {
        super(context, R.style.LoadingDialogTranslucentA);
        buttonText = button;
        context18 = context;
        this.giftBean = giftBean;
        // When m_ori is not 1, the dialog is anchored to the right edge and an outside touch
        // cancels it.
        if (m_ori != 1) {
            setCanceledOnTouchOutside(true);
            getWindow().setGravity(Gravity.RIGHT);
        }
    }

    @Override
    public int initLayoutId() {
        return m_ori == 1?R.layout.dialog_everyday_gift_bag:R.layout.dialog_everyday_gift_bag_wsy;
    }

    @Override
    public void initView() {
        findViewById(R.id.iv_close).setOnClickListener((View view) -> dismiss());
        TextView textView = findViewById(R.id.tv_submit);
        if (!AppUtils.isEmpty(buttonText)) {
            textView.setText(buttonText);
        }
        // Is_pay "0" is the unpaid case. pay_day is used directly as an index into
        // getRechargeList(), so it must lie within that list.
        if("0".equals(giftBean.getIs_pay())){
            textView.setText(UiHelper.newBuilderOf("¥").append(giftBean.getRechargeList().get(giftBean.getPay_day()).getGifts_money()).append("立即购买").toString());
            textView.setOnClickListener(view1 -> {
                // The recharge dialog gets the day's gift id and money, the title and the type
                // "3". This dialog closes right after the new one is shown.
                new RechargeDialog(context18,giftBean.getRechargeList().get(giftBean.getPay_day()).getDaily_gifts_id(),giftBean.getRechargeList().get(giftBean.getPay_day()).getGifts_money(),"每日礼包","3").show();
                dismiss();
            });
        }else {
            // No click listener is set in this branch, so tapping the button does nothing.
            textView.setText("今日已购买");
        }
        recyclerView = findViewById(R.id.rlv_signin);
        recyclerView.setLayoutManager(new GridLayoutManager(context18, 3));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(1, DensityUtil.dpToPx(context18, 0.0F)));
        EveryDayGiftAdapter adapter = new EveryDayGiftAdapter(context18, recyclerView, giftBean);
        recyclerView.setAdapter(adapter);
        ((TextView) findViewById(R.id.tv_content)).setText(Html.fromHtml("连续多日购买可提升奖励,连续<font color='#a65ae7'>3日以上</font>购买,<font color='#a65ae7'>每日都可享最高奖励!</font>"));
    }

    @Subscribe
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister call in onStop; between the two, any posted StatusEvent
        // reaches onGetMessage.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(StatusEvent event) {
        dismiss();
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
