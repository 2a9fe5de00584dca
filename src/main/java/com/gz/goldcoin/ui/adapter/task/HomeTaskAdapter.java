/*
 * Builds the home task list. Each row shows the reward name, a "+" coin amount, a
 * progress-over-target count and a status button whose label, background and click handling follow
 * the task's zt value. For zt "0" the button is inert. For any other zt it forwards taps to the
 * inherited onItemClickListener with the bound position, and the listener's owner performs the
 * action. reward_type "1" only changes the label shown for zt values other than "0" and "1".
 */
package com.gz.goldcoin.ui.adapter.task;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.example.bean.HomeTaskBean;
import com.gz.goldcoin.R;

import java.util.List;

import app.config.LogUtil;
import app.ui.adapter.AdapterListeners;
import app.ui.adapter.ItemViewHolder;

public class HomeTaskAdapter extends AdapterListeners<HomeTaskBean.TaskList> {

    public HomeTaskAdapter(RecyclerView recyclerView, List<HomeTaskBean.TaskList> list) {
        super(recyclerView, list);
    }

    @Override
    public int getItemLayoutResId(HomeTaskBean.TaskList data, int position) {
        return R.layout.ttl_adapter_home_task;
    }

    @Override
    public void bindData(ItemViewHolder holder, HomeTaskBean.TaskList data, int position) {
        LogUtil.logInfo("LogUtil", "data.getProgress()=" + data.getProgress());
        ConstraintLayout cl_bg = (ConstraintLayout) holder.getView(R.id.cl_bg);
        holder.setText(R.id.tv_today, data.getReward_name());
        holder.setText(R.id.tv_coin, "+" + data.getReward_num());
        // Progress reads reward_progress, then "/", then reward_achieve, so 3 of 5 shows "3/5".
        holder.setText(R.id.tv_process, data.getReward_progress()+ "/" + data.getReward_achieve());
        TextView tv_status = (TextView) holder.getView(R.id.tv_status);
        // The comparisons call equals on the string literal, so a null reward_type or zt falls to
        // the else branches without throwing.
        if ("1".equals(data.getReward_type())) {
            if ("0".equals(data.getZt())) {
                tv_status.setText("已完成");
                tv_status.setBackgroundResource(R.drawable.shape_corner_ffdeefee_14_bg);
                // The listener is cleared rather than left as it is, because a recycled view may
                // still carry a click handler from a claimable row.
                tv_status.setOnClickListener(null);
            } else if ("1".equals(data.getZt())) {
                tv_status.setText("去领取");
                tv_status.setBackgroundResource(R.drawable.shape_corner_ffff8349_14_bg);
                // The lambda captures position at bind time, so the listener gets the index the
                // row had when it was last bound. onItemClickListener is checked on each tap, so a
                // tap before any listener is set does nothing.
                tv_status.setOnClickListener(view -> {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(view, position);
                    }
                });
            } else {
                tv_status.setText("去验证");
                tv_status.setBackgroundResource(R.drawable.shape_corner_ff58b15a_14_bg);
                tv_status.setOnClickListener(view -> {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(view, position);
                    }
                });
            }
        } else {
            // For other reward types the completed and claimable states match the branch above;
            // only the fallback label differs.
            if ("0".equals(data.getZt())) {
                tv_status.setText("已完成");
                tv_status.setBackgroundResource(R.drawable.shape_corner_ffdeefee_14_bg);
                tv_status.setOnClickListener(null);
            } else if ("1".equals(data.getZt())) {
                tv_status.setText("去领取");
                tv_status.setBackgroundResource(R.drawable.shape_corner_ffff8349_14_bg);
                tv_status.setOnClickListener(view -> {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(view, position);
                    }
                });
            } else {
                if ("1".equals(data.getReward_type())){
                    tv_status.setText("去验证");
                }else {
                    tv_status.setText("前往");
                }
                tv_status.setBackgroundResource(R.drawable.shape_corner_ff58b15a_14_bg);
                tv_status.setOnClickListener(view -> {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(view, position);
                    }
                });
            }
        }

    }
}
