/*
 * Renders the cumulative sign-in reward track. Each row shows a day label, the reward amount and a
 * coin icon, and marks itself as claimed, claimable or neither by comparing its position with
 * signInDay. The claimable state also depends on the global IndexBean from AppUtil.
 * setLingQuIconVisible lets the caller flip one visible row to the claimed state after a sign-in
 * without rebinding the list.
 */
package com.gz.goldcoin.ui.adapter.signin;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.example.bean.IndexBean;
import com.gz.goldcoin.R;
import com.gz.goldcoin.config.AppUtil;

import java.util.List;

import app.ui.adapter.AdapterListeners;
import app.ui.adapter.ItemViewHolder;

public class SignInAdapter extends AdapterListeners<IndexBean.SigninList> {

    /**
     * Number of days already signed. Positions below it are treated as claimed, and the row at
     * exactly this position is the current one.
     */
    public int signInDay;

    public SignInAdapter(RecyclerView recyclerView, List<IndexBean.SigninList> list, int signInDay) {
        super(recyclerView, list);
        this.signInDay=signInDay;
    }

    @Override
    public int getItemLayoutResId(IndexBean.SigninList data, int position) {
        return R.layout.ttl_adapter_sign_in;
    }

    @Override
    public void bindData(ItemViewHolder holder, IndexBean.SigninList data, int position) {
        // The day label wraps cumulative_time in fixed characters, and the amount gets a "+"
        // prefix, so cumulative_num 10 shows "+10".
        holder.setText(R.id.tv_title, new StringBuilder("第").append(data.getCumulative_time()).append("天").toString());
        holder.setText(R.id.tv_money, "+" + data.getCumulative_num());

        RelativeLayout rl_bg = (RelativeLayout) holder.getView(R.id.rl_bg);
        // Example with signInDay 3: rows 0 to 2 show yilingqu, row 3 shows kelingqu only when
        // is_signin is 0, and rows 4 onward show neither marker. Both markers are set in every
        // branch because rows are recycled.
        if (position < signInDay) {
            holder.getView(R.id.kelingqu).setVisibility(View.INVISIBLE);
            holder.getView(R.id.yilingqu).setVisibility(View.VISIBLE);
        } else if (position == signInDay) {
            holder.getView(R.id.kelingqu).setVisibility(View.INVISIBLE);
            holder.getView(R.id.yilingqu).setVisibility(View.INVISIBLE);
            // The two lines above hide both markers first. This line then shows kelingqu only when
            // the global IndexBean reports is_signin 0.
            holder.getView(R.id.kelingqu).setVisibility(AppUtil.getIndexBean().getIs_signin()==0?View.VISIBLE:View.INVISIBLE);
        } else {
            holder.getView(R.id.kelingqu).setVisibility(View.INVISIBLE);
            holder.getView(R.id.yilingqu).setVisibility(View.INVISIBLE);
        }

        ImageView tv_coin = (ImageView) holder.getView(R.id.tv_coin);
        // Only the row whose cumulative_time is exactly "7" gets the gift icon; every other row
        // gets the common coin icon.
        if (data.getCumulative_time().equals("7")){
            tv_coin.setImageResource(R.mipmap.icon_mfjb_libao);
        }else {
            tv_coin.setImageResource(R.mipmap.icon_common_jinbi);
        }
    }

    /**
     * Flips one row to yilingqu without rebinding. The row is looked up by adapter position. If
     * that row is not on screen, nothing changes.
     */
    public void setLingQuIconVisible(int position) {
        RecyclerView.ViewHolder vh = getRecyclerView().findViewHolderForAdapterPosition(position);
        View item = vh != null ? vh.itemView : null;
        if (item != null) {
            item.findViewById(R.id.kelingqu).setVisibility(View.INVISIBLE);
            item.findViewById(R.id.yilingqu).setVisibility(View.VISIBLE);
        }
    }

}
