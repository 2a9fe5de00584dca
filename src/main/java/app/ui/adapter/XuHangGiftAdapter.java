/*
 * Renders each day of a consecutive-recharge gift list. A card shows a day label, the gift image
 * with its return rate and coins, a price or a bought state, connector lines and an optional
 * treasure box. The current day is highlighted by comparing each item's day with
 * AppState.xuHangGiftBean, a global shared outside the adapter. A claimable box shakes without end
 * and passes touches through OtherClickTouchListener to this adapter's onOtherClickListener.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.bean.XuHangGiftBean;
import com.gz.common.R;
import com.gz.common.ui.views.NetWorkImageView;

import java.util.List;

import app.config.AppState;
import app.util.helper.UiHelper;

/**
 * 连续收益礼包
 *
 */
public class XuHangGiftAdapter extends AdapterListeners {

    public Context context;
    /**
     * The same list handed to the superclass; here it only tells which position is last, so the
     * trailing connector can be hidden.
     */
    public List<XuHangGiftBean.RcInfoListBean> rcInfoList;

    public XuHangGiftAdapter(Context context, RecyclerView recyclerView, XuHangGiftBean dataList) {
        super(recyclerView, dataList.getRcInfoList());
        this.context = context;
        rcInfoList = dataList.getRcInfoList();

    }

    @Override
    public int getItemLayoutResId(Object item, int position) {
        XuHangGiftBean.RcInfoListBean bean = (XuHangGiftBean.RcInfoListBean) item;

        return R.layout.ttl_adapter_xunhanghaoli;
    }

    @Override
    public void bindData(ItemViewHolder holder, Object item, final int position) {
        XuHangGiftBean.RcInfoListBean bean = (XuHangGiftBean.RcInfoListBean) item;

        NetWorkImageView tv_box = holder.getView(R.id.tv_box);//礼包
        TextView tv_boxnum = holder.getView(R.id.tv_boxnum);//礼包下的获取收益的币数

        ImageView tv_boxsuo = holder.getView(R.id.tv_boxsuo);//锁
        ImageView tv_boxindex = holder.getView(R.id.tv_boxindex);
        TextView tv_boxindexnum = holder.getView(R.id.tv_boxindexnum);

        ImageView iv_frame = holder.getView(R.id.iv_frame);
        TextView tv_lianxubuy = holder.getView(R.id.tv_lianxubuy);

        NetWorkImageView gift = holder.getView(R.id.gift);

        TextView tv_shouyi = holder.getView(R.id.tv_shouyi);
        TextView tv_shouyibishu = holder.getView(R.id.tv_shouyibishu);
        TextView tv_lingqu = holder.getView(R.id.tv_lingqu);

        //索引
        if (bean.getDayOfRecharge() == 1) {
            tv_lianxubuy.setText("第一天购买");
        } else
            tv_lianxubuy.setText(UiHelper.newBuilderOf("连续").append(bean.getDayOfRecharge()).append("天购买").toString());
        //礼包当前位置
        if (AppState.xuHangGiftBean != null && AppState.xuHangGiftBean.getNumOfDays() == bean.getDayOfRecharge()) {
            iv_frame.setImageResource(R.drawable.jjss_xhlb_frame1);//礼包包装
            tv_boxindex.setImageResource(R.drawable.jjss_xhlb_levelchoose);//索引
        } else {
            iv_frame.setImageResource(R.drawable.jjss_xhlb_frame0);
            tv_boxindex.setImageResource(R.drawable.jjss_xhlb_level);
        }
        gift.loadImage(context, bean.getGiftPackage().getPackageImg(), 0);//礼品

        tv_shouyi.setText("收益率" + bean.getGiftPackage().getReturnRate());
        tv_shouyibishu.setText(bean.getGiftPackage().getGivenCoin() + "币");

        // The price is set first and is overwritten with "已购买" only when the purchase status is 1;
        // any other status keeps the price on the green background.
        tv_lingqu.setText("¥" + bean.getGiftPackage().getRechargeAmount());
        //礼包购买状态
        if (bean.getGiftPackage().getPurchaseStatus() == 1) {
            tv_lingqu.setText("已购买");
            tv_lingqu.setBackground(context.getResources().getDrawable(R.drawable.shape_corner_777777_a4a4a4_20_bg));
        } else {
            tv_lingqu.setBackground(context.getResources().getDrawable(R.drawable.shape_corner_289532_43d971_20_bg));
        }
        // Connectors link neighbouring cards. For three items, position 0 shows only ly_red1,
        // position 1 shows both, and position 2 shows only ly_red0.
        holder.getView(R.id.ly_red0).setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        holder.getView(R.id.ly_red1).setVisibility(rcInfoList.size() - 1 == position ? View.GONE : View.VISIBLE);

        tv_boxindexnum.setText(bean.getDayOfRecharge() + "");

        // Stops a shake left over from an earlier binding of this recycled view before the new
        // state is applied.
        tv_box.clearAnimation();
        // Without a box, the box, coin and lock views are hidden, while the index views keep what
        // was set above.
        if (bean.getTreasureBox() == null) {
            tv_box.setVisibility(View.INVISIBLE);
            tv_boxnum.setVisibility(View.INVISIBLE);
            tv_boxsuo.setVisibility(View.INVISIBLE);
        } else {
            tv_box.setVisibility(View.VISIBLE);//礼包
            tv_boxnum.setVisibility(View.VISIBLE);//礼包下的获取收益的币数

            tv_boxsuo.setVisibility(View.VISIBLE);//锁
            tv_boxindex.setVisibility(View.VISIBLE);//索引
            tv_boxindexnum.setVisibility(View.VISIBLE);//索引下的数字


            tv_boxindexnum.setText(bean.getDayOfRecharge() + "");
            tv_boxnum.setText(bean.getTreasureBox().getGivenCoin() + "币");

            // The lock icon is reset before the status check, so a recycled view does not keep the
            // "received" icon.
            tv_boxsuo.setImageResource(R.drawable.jjss_xhlb_suo);
            // 宝箱状态：1 可领取，2 已领取
            if (bean.getTreasureBox().getTreasureStatus() == 1) {//能够领取
                tv_boxsuo.setVisibility(View.INVISIBLE);
                Animation shark = AnimationUtils.loadAnimation(context, R.anim.shake);
                // A repeat count of -1 is Animation.INFINITE, so the shake restarts until
                // clearAnimation runs on the next bind.
                shark.setRepeatCount(-1);
                shark.setRepeatMode(Animation.RESTART);
                shark.setAnimationListener(new ShakeAnimationListener(this, tv_box));
                tv_box.startAnimation(shark);
            } else if (bean.getTreasureBox().getTreasureStatus() == 2) {//已领取
                tv_boxsuo.setImageResource(R.drawable.jjss_xhlb_get);
            }

            tv_box.loadImage(context, bean.getTreasureBox().getTreasureBoxImg(), R.drawable.jjss_xhlb_box0);

            // A new listener is created on each bind, so the position it reports matches this
            // binding.
            tv_box.setOnTouchListener(new OtherClickTouchListener(this, holder, position));
        }
    }


}
