/*
 * Renders each HaoYunJiaBeiNumsEffectBean as a symbol-and-digit badge. The first character of
 * getStrNum picks a multiply or plus image, and the rest picks one of ten digit images, drawn over
 * a background chosen by the symbol. Strings without a leading "*" or "+" show only the hyjb_null
 * image.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.bean.HaoYunJiaBeiAdapterSpeciaBean;
import com.example.bean.HaoYunJiaBeiAdapterSpeciaBean.HaoYunJiaBeiNumsEffectBean;
import com.gz.common.R;

/**
 * 好运加倍
 */
public class HaoYunJiaBeiAdapter2 extends AdapterListeners<HaoYunJiaBeiNumsEffectBean>{
	public HaoYunJiaBeiAdapter2(Context ctx, RecyclerView recyclerView, HaoYunJiaBeiAdapterSpeciaBean bean){
		super(recyclerView,bean.getHaoYunJiaBeiEffectNums());
	}
	
	@Override
	public void bindData(ItemViewHolder holder, HaoYunJiaBeiNumsEffectBean bean, int position) {
		 
		int[] shuzi = new int[]{R.drawable.hyjb_0, R.drawable.hyjb_1, R.drawable.hyjb_2,
				R.drawable.hyjb_3, R.drawable.hyjb_4, R.drawable.hyjb_5, R.drawable.hyjb_6,
				R.drawable.hyjb_7, R.drawable.hyjb_8, R.drawable.hyjb_9 };
		int[] fuhao = new int[]{R.drawable.hyjb_x, R.drawable.hyjb_jia};
		
		// 首字符为符号, 其余为数字
		String qian = "";
		String hou = "";
		String str = bean.getStrNum();
		// Strings of length 0 or 1 leave qian empty and so fall to the empty-image branch; "*3"
		// splits into qian "*" and hou "3".
		if(str.length() > 1) {
			qian = str.substring(0, 1);
			hou = str.substring(1);
		}
		ImageView imageFuhao = holder.findView(R.id.imagefuhao);
		ImageView image = holder.findView(R.id.image);
		ImageView imagenull = holder.findView(R.id.imagenull);
		ImageView imagedi = holder.findView(R.id.imagedi);
		
		// imagenull is hidden up front and shown again only in the no-symbol branch.
		imagenull.setVisibility(View.GONE);
		
		// hou must parse to 0 through 9 because it indexes the ten-entry shuzi table: "*3" shows
		// hyjb_x and hyjb_3 over hyjb_quan0, while "*12" throws.
		if(qian.equals("*")) {
			// 乘
			imageFuhao.setImageResource(fuhao[0]);
			
			if(shuzi[Integer.parseInt(hou)] != 0) {
				image.setImageResource(shuzi[Integer.parseInt(hou)]);
			}
			
			imageFuhao.setVisibility(View.VISIBLE);
			image.setVisibility(View.VISIBLE);
			
			imagedi.setImageResource(R.drawable.hyjb_quan0);
			
			 
		}else if(qian.equals("+")) {
			// 加
			imageFuhao.setImageResource(fuhao[1]);
			
			if(shuzi[Integer.parseInt(hou)] != 0) {
				image.setImageResource(shuzi[Integer.parseInt(hou)]);
			}
			
			imageFuhao.setVisibility(View.VISIBLE);
			image.setVisibility(View.VISIBLE);
			
			// The plus form differs only in using hyjb_jia and the hyjb_quan1 background.
			imagedi.setImageResource(R.drawable.hyjb_quan1);
		
		}else {
			// 无符号时只显示空图
			imagenull.setImageResource(R.drawable.hyjb_null);
			imagenull.setVisibility(View.VISIBLE);
			
			// The symbol and digit views are hidden explicitly because a recycled row may still
			// show them.
			imageFuhao.setVisibility(View.GONE);
			image.setVisibility(View.GONE);
			
			imagedi.setImageResource(R.drawable.hyjb_quan0);
			 
		}
	}

	@Override
	public int getItemLayoutResId(HaoYunJiaBeiNumsEffectBean bean, int position) {
		return R.layout.ttl_adapter_haoyunjiabei1;
	}
}
