/*
 * Shows each jackpot Integer as text and, when the row layout has iv_jp, an icon picked by
 * position from a four-entry table.
 */
package app.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gz.common.R;

import java.util.List;

public class JackpotAdapter2 extends AdapterListeners<Integer>{
	public JackpotAdapter2(RecyclerView recyclerView, List<Integer> data){
		super(recyclerView,data);
	}

	@Override
	public void bindData(ItemViewHolder holder, Integer data, int position) {
		TextView text = (TextView) holder.findView(R.id.tv_jp);
		String havet = data + "";
		text.setText(havet);

		int[] ivTw = new int[] {R.drawable.xjdp_all,R.drawable.xjdp_jp1,R.drawable.xjdp_jp2,
				R.drawable.xjdp_jp3
		};

		ImageView iv = holder.findView(R.id.iv_jp);
		if(iv != null) {
			// Only positions 0 to 3 have an icon; a fifth item would index past the table and
			// throw when iv_jp is present.
			iv.setImageResource(ivTw[position]);
		}

	}

	@Override
	public int getItemLayoutResId(Integer d, int position) {
		return R.layout.ttl_adapter_happy_time_jp;
	}
}
