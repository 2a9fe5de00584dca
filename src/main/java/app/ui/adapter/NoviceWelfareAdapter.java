/*
 * Binds NoviceWelfareBean rows: a recharge-day title, the recharge number, a status button whose
 * text and click handling depend on getIs_receive, and a voucher line shown only when vouchers are
 * awarded. Taps on the status button in either clickable state reach the inherited
 * onItemClickListener with the row position.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.example.bean.NoviceWelfareBean;
import com.gz.common.R;

import java.util.List;

public class NoviceWelfareAdapter extends AdapterListeners<NoviceWelfareBean>{
	
	public NoviceWelfareAdapter(RecyclerView recyclerView, List<NoviceWelfareBean> data){
		super(recyclerView,data);
	}

	@Override
	public int getItemLayoutResId(NoviceWelfareBean data, int position) {
		return R.layout.ttl_adapter_novice_walfare;
	}

	@Override
	public void bindData(ItemViewHolder holder, NoviceWelfareBean data, int position) {
		// A recharge day of 3 gives the title "累计充3天".
		holder.setText(R.id.tv_title, "累计充" + data.getRecharge_day() + "天");
		holder.setText(R.id.tv_integral, data.getRecharge_num());
		//0 未完成  1可领取    其余已领取
		if("0".equals(data.getIs_receive())) {
			holder.setText(R.id.tv_status, "去完成");
			// The listener is set again on every bind because the same view may earlier have been
			// a 已领取 row whose listener was cleared; "0" and "1" differ only in their label.
			holder.findView(R.id.tv_status).setOnClickListener((view)->{
				if (onItemClickListener != null) {
					onItemClickListener.onItemClick(view, position);
				}
			});
		}else if ("1".equals(data.getIs_receive()))
		{
			holder.setText(R.id.tv_status, "领取");
			holder.findView(R.id.tv_status).setOnClickListener((view)->{
				if (onItemClickListener != null) {
					onItemClickListener.onItemClick(view, position);
				}
			});
		}else
		{
			// Any other value, including null, shows 已领取 and clears the click listener here.
			holder.setText(R.id.tv_status, "已领取");
			holder.findView(R.id.tv_status).setOnClickListener(null);
		}
		//奖励券信息
		LinearLayout view=(LinearLayout)holder.findView(R.id.ll_jcq);
		// INVISIBLE, unlike GONE, keeps the voucher row's space when there are no vouchers.
		if(data.getVoucher_num() > 0) {
			view.setVisibility(View.VISIBLE);
			holder.setText(R.id.tv_voucher, data.getVoucher_name()+" x"+data.getVoucher_num());
		}else {
			view.setVisibility(View.INVISIBLE);
		}

	}

}
