/*
 * Binds each entry of the gift bean's recharge list into one card: a coin amount, a fixed bonus
 * label chosen by position, and a status line. The status line is chosen by comparing the position
 * with the bean's pay day and pay flag. The layout's default background is cached from the first
 * card bound, so recycled cards can get it back after the pay-day branch removes it.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.http.bean.EveryDayGifBean;
import com.gz.common.R;

import app.util.helper.UiHelper;

/*
*
* 获取每日礼金
* */
public class EveryDayGiftAdapter extends AdapterListeners {


    public EveryDayGifBean giftBean;
    /**
     * Captured once and then reused for every bind, because the pay-day branches set the
     * background to null on a reused view.
     */
    private Drawable.ConstantState defaultBg;
    public EveryDayGiftAdapter(Context context, RecyclerView recyclerView, EveryDayGifBean giftBean) {
        super(recyclerView, giftBean.getRechargeList());
        this.giftBean = giftBean;
    }

    @Override
    public int getItemLayoutResId(Object item, int position) {
        EveryDayGifBean.EveryDayGifData bean = (EveryDayGifBean.EveryDayGifData) item;
        return R.layout.ttl_adapter_everyday_gift;
    }
    @Override
    public void bindData(ItemViewHolder holder, Object item, final int position) {
        EveryDayGifBean.EveryDayGifData giftData = (EveryDayGifBean.EveryDayGifData) item;
        // Indexed by position, so only positions 0 to 2 have a label; the recharge list is
        // expected to hold at most three items.
        String[]  ratios={"多166%","多222%","多278%"};
        TextView tv_money = holder.getView(R.id.tv_money);
        tv_money.setText(giftData.getGifts_num()+"币");
        TextView tv_today = holder.getView(R.id.tv_today);
        LinearLayout ll_gig_bg = holder.getView(R.id.ll_gig_bg);
        // Taken before any branch clears a background, from the first holder that still has one;
        // each restore creates a fresh drawable from this state.
        if (defaultBg == null && ll_gig_bg.getBackground() != null) defaultBg = ll_gig_bg.getBackground().getConstantState();
        TextView tv_zhekou = holder.getView(R.id.tv_zhekou);
        if(ratios[position]!=null && tv_zhekou!=null){
            tv_zhekou.setText(ratios[position]);
        }
        // Three cases. Pay flag "1" at the pay-day position shows "bought today". The pay-day
        // position otherwise shows "can buy today". Every other position shows "连续N日购买" in grey.
        // Example: pay day 1 with is_pay "0" gives "can buy" at 1 and streak text at 0 and 2.
        if("1".equals(giftBean.getIs_pay()) && position==giftBean.getPay_day()){//是否已支付
            tv_today.setText("今日已购买");
            tv_today.setTextColor(0xffe34203);
            tv_money.setTextColor(0xffffffff);
            ll_gig_bg.setBackground(null);
        }else if(position==giftBean.getPay_day()){
            tv_today.setText("今日可购买");
            tv_today.setTextColor(0xffe34203);
            tv_money.setTextColor(0xffffffff);
            ll_gig_bg.setBackground(null);
        }else {
            tv_today.setText(UiHelper.newBuilderOf("连续").append(giftData.getGifts_day()).append("日购买").toString());
            tv_today.setTextColor(0xff5a5a5a);
            tv_money.setTextColor(0xffe34203);
            if (defaultBg != null) ll_gig_bg.setBackground(defaultBg.newDrawable(ll_gig_bg.getResources()));
        }
        // INVISIBLE rather than GONE keeps the marker's space, so all cards keep the same layout.
        if(position==giftBean.getPay_day()){
            holder.getView(R.id.imageView).setVisibility(View.VISIBLE);
        }else{
            holder.getView(R.id.imageView).setVisibility(View.INVISIBLE);
        }
    }
}
