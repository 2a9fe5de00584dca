/*
 * Binds each sign-in day to one grid cell, and every cell uses the same layout. On each bind, the
 * VIP and unlock hints are first hidden. Each hint is shown again only when its text is non-empty
 * and the day's is_true is not "1". The cell shows a day number, an icon tier chosen by position
 * and the cumulative coin amount. The claimed overlay appears only when is_true equals "1".
 */
package app.signin;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.bean.IndexBean;
import com.gz.common.R;

import java.util.List;

import app.ui.adapter.AdapterListeners;
import app.ui.adapter.ItemViewHolder;

public class SigninAdapter extends AdapterListeners {

    /**
     * The list goes to AdapterListeners, and NewPlayerSignDialog later swaps in the real list
     * through dataLists.
     */
    public SigninAdapter(RecyclerView recyclerView, List<IndexBean.SigninList> dataLists, Context context) {
        super(recyclerView, dataLists);
    }

    @Override
    public int getItemLayoutResId(Object itemData, int position) {
        // The layout does not depend on the item or its position.
        IndexBean.SigninList item = (IndexBean.SigninList) itemData;
        return R.layout.ttl_adapter_new_sign_in;
    }

    @Override
    public void bindData(ItemViewHolder holder, Object itemData, int position) {
        IndexBean.SigninList item = (IndexBean.SigninList) itemData;

        TextView signdayview = (TextView) holder.findViewById(R.id.tv_title);
        ImageView iconview = (ImageView) holder.findViewById(R.id.tv_coin);
        TextView coinview = (TextView) holder.findViewById(R.id.tv_money);
        ImageView lingquto = (ImageView) holder.findViewById(R.id.iv_lingqubg);
        ImageView yilingqu = (ImageView) holder.findViewById(R.id.yilingqu);

        ImageView vipIcon = (ImageView) holder.findViewById(R.id.imageView18);
        TextView vipTip = (TextView) holder.findViewById(R.id.tv_vipTip);
        // Holders are recycled, so both hints are reset to GONE before the checks below, or a
        // previous item's hint could remain.
        vipIcon.setVisibility(View.GONE);
        vipTip.setVisibility(View.GONE);

        ImageView unlockIcon = (ImageView) holder.findViewById(R.id.imageView20);
        TextView unlockText = (TextView) holder.findViewById(R.id.textView17);
        unlockIcon.setVisibility(View.GONE);
        unlockText.setVisibility(View.GONE);


        // A hint shows only for unclaimed days; a null is_true counts as unclaimed.
        if (item.getExtra_info() != null && !item.getExtra_info().isEmpty() && (item.getIs_true() == null || !item.getIs_true().equals("1"))) {
            vipIcon.setVisibility(View.VISIBLE);
            vipTip.setVisibility(View.VISIBLE);
            vipTip.setText(item.getExtra_info());
        }

        if (item.getUnlock_info() != null && !item.getUnlock_info().isEmpty() && (item.getIs_true() == null || !item.getIs_true().equals("1"))) {
            unlockIcon.setVisibility(View.VISIBLE);
            unlockText.setVisibility(View.VISIBLE);
            unlockText.setText(item.getUnlock_info());
        }


        TextView numview = (TextView) holder.findViewById(R.id.numview);
        // The number is derived from position, not from item data, so position 0 shows "1".
        numview.setText(String.format("%d", position + 1));


        int[] icon = new int[]{R.drawable.icon1_sign, R.drawable.icon2_sign, R.drawable.icon3_sign};
        // Icons come in three tiers, so positions 0–2 (days 1–3) get icon1, positions 3–6 (days
        // 4–7) get icon2, and position 7 onward gets icon3.
        if (position < 3) {
            iconview.setImageResource(icon[0]);
        } else if (position < 7) {
            iconview.setImageResource(icon[1]);
        } else {
            iconview.setImageResource(icon[2]);
        }
        // The StringBuilder turns the cumulative amount into text whatever its type.
        coinview.setText(new StringBuilder("").append(item.getCumulative_num()).toString());

        // The overlay is handled only when the layout contains both views.
        if (lingquto != null && yilingqu != null){
            // Both views are reset to INVISIBLE on every bind so a recycled cell does not keep a
            // claimed mark.
            lingquto.setVisibility(View.INVISIBLE);
            yilingqu.setVisibility(View.INVISIBLE);
            if (item.getIs_true() != null) {
                // Only the exact string "1" marks a day as claimed.
                if (item.getIs_true().equals("1")) {
                    lingquto.setVisibility(View.VISIBLE);
                    yilingqu.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
