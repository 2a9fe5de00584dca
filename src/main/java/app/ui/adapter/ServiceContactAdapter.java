/*
 * Shows each string of a fixed array as a contact row, wrapping the array in a fixed-size list
 * through Arrays.asList; only the label beside the value changes with position.
 */
package app.ui.adapter;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gz.common.R;

import java.util.Arrays;

/**
 * 
 * @Description: 服务联系
 *
 */
public class ServiceContactAdapter extends AdapterListeners<String>{

	public ServiceContactAdapter(RecyclerView recyclerView,String[] data){
		super(recyclerView, Arrays.asList(data));
	}
	
	@Override
	public void bindData(ItemViewHolder holder, String data, int position) {
		TextView tv_code = (TextView) holder.findView(R.id.tv_code);
		TextView tv_name = (TextView) holder.findView(R.id.tv_name);
		tv_code.setText(data); 
		// Array order matters: the first entry is labelled "公众号:" and every later entry "微信号:".
		if (position == 0) {
			tv_name.setText("公众号:");
		} else {
			tv_name.setText("微信号:");
		}
	}

	@Override
	public int getItemLayoutResId(String data, int position) {
		return R.layout.adapter_kefu_item;
	}
}
