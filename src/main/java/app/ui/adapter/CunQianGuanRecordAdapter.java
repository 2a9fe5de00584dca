/*
 * Shows the records of a CunQianGuanRecordBean as rows: the constructor hands the bean's data list
 * to AdapterListeners, bindData fills each row's time, recharge text, coin text and guoqi marker,
 * and getItemLayoutResId gives every row the same layout.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.bean.CunQianGuanRecordBean;
import com.example.bean.CunQianGuanRecordBean.CunQianGuanRecordData;
import com.gz.common.R;

import app.config.DateUtil;

/**
 * 存钱罐记录
 */
public class CunQianGuanRecordAdapter extends AdapterListeners<CunQianGuanRecordData>{
	public CunQianGuanRecordAdapter(Context ctx, RecyclerView recyclerView, CunQianGuanRecordBean bean){
		super(recyclerView,bean.getDataList());
	}
	
	@Override
	public void bindData(ItemViewHolder holder, CunQianGuanRecordData bean, int position) {
		TextView tv_time = holder.findView(R.id.tv_time);
		tv_time.setText(DateUtil.formatTime(bean.getLrsj())); 
		
		TextView tv_desc = holder.findView(R.id.tv_desc);
		tv_desc.setText(bean.getRechargeText());
		
		TextView tv_coin = holder.findView(R.id.tv_num);
		tv_coin.setText(bean.getGivenCoin());
		
		ImageView guoqi = holder.findView(R.id.guoqi);
		// Only -1 shows the guoqi image; every other value hides it, which also resets a recycled
		// row that showed it for an earlier record.
		if(bean.getIsValidate() == -1) {
			guoqi.setVisibility(View.VISIBLE);
		}else {
			guoqi.setVisibility(View.GONE);
		}
		
	}

	@Override
	public int getItemLayoutResId(CunQianGuanRecordData bean, int position) {
		return R.layout.ttl_adapter_cunqianguan_record;
	}
}
