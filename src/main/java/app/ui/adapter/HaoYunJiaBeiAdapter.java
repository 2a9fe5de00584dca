/*
 * Shows each number in the bean's list as a digit image and disables the item view so it takes no
 * taps. The drawable is picked from hyjb_0 to hyjb_9, using the number's value as the index.
 */
package app.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.bean.HaoYunJiaBeiAdapterBean;
import com.gz.common.R;

/*
*
* 好运加倍获取数字
* */
public class HaoYunJiaBeiAdapter extends AdapterListeners {

    public HaoYunJiaBeiAdapter(Context context, RecyclerView recyclerView, HaoYunJiaBeiAdapterBean dataList) {
        super(recyclerView, dataList.getHaoYunJiaBeiNums());
    }

    @Override
    public int getItemLayoutResId(Object item, int position) {
        HaoYunJiaBeiAdapterBean.HaoYunJiaBeiNumsBean bean = (HaoYunJiaBeiAdapterBean.HaoYunJiaBeiNumsBean) item;
        return R.layout.ttl_adapter_haoyunjiabei0;
    }

    @Override
    public void bindData(ItemViewHolder holder, Object item, final int position) {
        HaoYunJiaBeiAdapterBean.HaoYunJiaBeiNumsBean haoYunJiaBeiBeanNums = (HaoYunJiaBeiAdapterBean.HaoYunJiaBeiNumsBean) item;
        // getNum() indexes this ten-entry array directly, so each number must be in 0 to 9; for
        // example, 7 selects hyjb_7.
        int resourceIdbg[] = new int[]{R.drawable.hyjb_0,R.drawable.hyjb_1,R.drawable.hyjb_2,R.drawable.hyjb_3,R.drawable.hyjb_4,R.drawable.hyjb_5,R.drawable.hyjb_6,R.drawable.hyjb_7,R.drawable.hyjb_8,R.drawable.hyjb_9
        };
        ImageView iv = holder.getView(R.id.image);
        if(resourceIdbg[haoYunJiaBeiBeanNums.getNum()]!=0){
            iv.setImageResource(resourceIdbg[haoYunJiaBeiBeanNums.getNum()]);
        }
        holder.itemView.setEnabled(false);
        holder.itemView.setClickable(false);
    }
}
