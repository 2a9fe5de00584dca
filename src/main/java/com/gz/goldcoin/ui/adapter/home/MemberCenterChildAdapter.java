/*
 * Binds member-center benefit rows whose role depends on position. Position 0 shows the reward in
 * coins, 1 the integral exchange ratio, 2 the exclusive badge using the level logo, and 3 onward a
 * privilege title with its logo. Only the ratio row starts a network request, which runs on each
 * bind and fills that row's description when it succeeds.
 */
package com.gz.goldcoin.ui.adapter.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.bean.IntegralExchangeBean;
import com.example.http.bean.MemberCenterBean;
import com.example.http.retrofit.HttpBody;
import com.example.http.retrofit.MyRetrofitCallback;
import com.gz.goldcoin.R;

import java.math.BigDecimal;
import java.util.List;

import app.util.helper.UiHelper;
import app.ui.adapter.AdapterListeners;
import app.ui.adapter.ItemViewHolder;
import app.ui.util.ImageLoader;

public class MemberCenterChildAdapter extends AdapterListeners<MemberCenterBean.MebmerCenterData> {

    public MemberCenterChildAdapter(RecyclerView recyclerView, List<MemberCenterBean.MebmerCenterData> list) {
        super(recyclerView, list);
    }

    @Override
    public void bindData(ItemViewHolder holder, MemberCenterBean.MebmerCenterData data, int position) {
        ImageView logoIv = holder.getView(R.id.iv_logo);
        // The logo is loaded for every row but starts hidden. It is shown at position 2 only when
        // its URL is non-empty, and always from position 3 onward.
        ImageLoader.INSTANCE.loadImage(logoIv,data.getMember_level_logo());
        logoIv.setVisibility(View.INVISIBLE);
        if (position == 2 && !data.getMember_level_logo().equals("")) {
            logoIv.setVisibility(View.VISIBLE);
        }
        final TextView tvDes = holder.getView(R.id.tv_des);
        if (position == 0) {
            // A reward number of 100 shows "100币".
            tvDes.setText(data.getMember_reward_num()+"币");
            tvDes.setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_name, "达成奖励");
        } else if (position == 1) {
            tvDes.setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_name, "积分兑换比例");
        } else if (position == 2) {
            tvDes.setVisibility(View.INVISIBLE);
            holder.setText(R.id.tv_name, "专属标识");
        } else {
            tvDes.setVisibility(View.INVISIBLE);
            holder.setText(R.id.tv_name, data.getPrivilege_title());
            logoIv.setVisibility(View.VISIBLE);
        }
        if (position == 1) {
            // The ratio text stays as it was until the request answers.
            HttpBody body = HttpBody.getBody();
            UiHelper.addUserIdAndGetApi(body, "user_id").getIntegralExchange(body.toJson()).enqueue(new MyRetrofitCallback<IntegralExchangeBean>() {
                @Override
                public void onSuccess(IntegralExchangeBean data, String msg) {
                    try {
                        // Trailing zeros are stripped before ":1" is appended, so a proportion of
                        // 10.00 becomes "10:1". Any exception leaves the text unchanged.
                        tvDes.setText(new BigDecimal(data.getProportion()).stripTrailingZeros().toPlainString()+":1");
                    }catch (Exception e){}
                }

                @Override
                public void onFailure(String msg, String code) {

                }
            });
        }
    }

    @Override
    public int getItemLayoutResId(MemberCenterBean.MebmerCenterData data, int position) {
        return R.layout.ttl_adapter_member_center_child;
    }
}
