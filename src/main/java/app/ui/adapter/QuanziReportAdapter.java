/*
 * Lists topic strings as "#"-prefixed chips, so "abc" shows as "#abc". The row at selectedPosition
 * gets the 6ebfff background and white text, and the other rows get the 72798f background.
 */
package app.ui.adapter;

import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gz.common.R;

import java.util.List;

/**
 * 
 * @Description: 圈子 - 发布 -> 话题 adapter
 *
 */
public class QuanziReportAdapter extends AdapterListeners<String> {
	public QuanziReportAdapter(RecyclerView recyclerView, List<String> data){
		super(recyclerView, data);
	}

	@Override
	public void bindData(ItemViewHolder holder, String data, int position) {
		LinearLayout fl = holder.findView(R.id.fl);
		TextView tv = holder.findView(R.id.tv_name);
		tv.setText("#" + data);
		if (selectedPosition == position) {
			fl.setBackgroundResource(R.drawable.shape_corner_6ebfff_29_bg); 
			tv.setTextColor(Color.WHITE);
		} else {
			fl.setBackgroundResource(R.drawable.shape_corner_72798f_29_bg);
			tv.setTextColor(0xff8b92a8);
		}
	}

	@Override
	public int getItemLayoutResId(String data, int position) {
		return R.layout.ttl_adapter_quanzi_report_item;
	}

	/**
	 * Starts at 0, so the first topic is highlighted; a change takes effect only when the rows are
	 * bound again.
	 */
	public int selectedPosition = 0;
}
