/*
 * Lists the record entries of a LuckyTreeBean: the constructor passes getRecordList to
 * AdapterListeners, and each row shows its date, formatted by DateUtil, and its reward text, all
 * in one layout.
 */
package app.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.bean.LuckyTreeBean;
import com.example.bean.LuckyTreeBean.LuckyTreeRecordData;
import com.gz.common.R;

import app.config.DateUtil;

/**
 * 幸运树记录
 */
public class LuckyTreeRecordAdapter extends AdapterListeners<LuckyTreeRecordData>{
	public LuckyTreeRecordAdapter(Context ctx, RecyclerView recyclerView, LuckyTreeBean bean){
		super(recyclerView,bean.getRecordList());
	}
	
	@Override
	public void bindData(ItemViewHolder holder, LuckyTreeRecordData bean, int position) {
		TextView tv_time = holder.findView(R.id.tv_time);
		// The date goes through the same DateUtil.formatTime call that the
		// CunQianGuanRecordAdapter rows use.
		tv_time.setText(DateUtil.formatTime(bean.getDate())); 
		
		TextView tv_desc = holder.findView(R.id.tv_desc);
		tv_desc.setText(bean.getReward());
	}

	@Override
	public int getItemLayoutResId(LuckyTreeRecordData bean, int position) {
		return R.layout.ttl_adapter_lucky_tree_record;
	}
}
