/*
 * Binds a game record row with the entry and exit photos, the on and off times, the machine name,
 * the coin cost, an optional prize line and a support button. Both photos open PicPreviewActivity
 * with one list of the non-empty image URLs, so tapping either one previews the whole set. The
 * Activity passed to the constructor starts that preview and hosts the support dialog.
 */
package com.gz.goldcoin.ui.adapter.person;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.bean.GameRecordBean;
import app.ui.adapter.AdapterListeners;
import app.ui.adapter.ItemViewHolder;
import com.gz.common.ui.views.NetWorkImageView;
import com.gz.goldcoin.R;
import com.gz.goldcoin.ui.activity.PicPreviewActivity;
import com.gz.goldcoin.ui.dialog.KefuDialog;

import java.util.ArrayList;
import java.util.List;

public class GameRecordAdapter extends AdapterListeners<GameRecordBean.GameRecordData> {

    public Activity mActivity;

    public GameRecordAdapter(RecyclerView recyclerView, List<GameRecordBean.GameRecordData> list,Activity activity) {
        super(recyclerView, list);
        this.mActivity = activity;

    }

    /**
     * Both branches return the same layout. getGroup_type() is dereferenced here, so a null group
     * type throws.
     */
    @Override
    public int getItemLayoutResId(GameRecordBean.GameRecordData bean, int viewType) {
        if (bean.getGroup_type().equals("2")) {
            return R.layout.ttl_adapter_game_dwc_record;
        } else {
            return R.layout.ttl_adapter_game_dwc_record;
        }
    }

    @Override
    public void bindData(ItemViewHolder holder, GameRecordBean.GameRecordData bean, int position) {
        // If only log_img is set, the list holds just that URL; if both are set, the entry photo
        // comes first.
        List<String> pics = new ArrayList<>();
        if(bean.getLog_img_in() !=null && !bean.getLog_img_in().equals("")){
            pics.add(bean.getLog_img_in());
        }
        if(bean.getLog_img() !=null && !bean.getLog_img().equals("")){
            pics.add(bean.getLog_img());
        }
        NetWorkImageView mIniv = (NetWorkImageView) holder.getView(R.id.iniv);
        mIniv.setImageURI(bean.getLog_img_in());
        mIniv.setOnClickListener(view -> {
            PicPreviewActivity.startActivity(mActivity,pics);
        });

        NetWorkImageView mOutiv = (NetWorkImageView) holder.getView(R.id.outiv);
        mOutiv.setImageURI(bean.getLog_img());
        mOutiv.setOnClickListener(view -> {
            PicPreviewActivity.startActivity(mActivity,pics);
        });

        // The time labels read 上机 (on machine) and 下机 (off machine), and the cost label reads 金币
        // (gold coins).
        holder.setText(R.id.tv_in_time,"上机:" + bean.getLrsj());
        holder.setText(R.id.tv_out_time,"下机:" + bean.getGxsj());
        holder.setText(R.id.tv_name,bean.getMachine_name());
        holder.setText(R.id.tv_cost,"金币：" + bean.getLog_num());
        TextView tv_cost2 = (TextView) holder.getView(R.id.tv_cost2);
        // The prize line shows only when wawa_result is non-empty and the group type is "1". It
        // reads 抓中娃娃：N个 (dolls caught: N). Otherwise INVISIBLE keeps the line's space in the
        // layout.
        if (!(bean.getWawa_result() == null) && !"".equals(bean.getWawa_result()) && bean.getGroup_type().equals("1") ){
            tv_cost2.setText(new StringBuilder("抓中娃娃：").append(bean.getWawa_result()).append("个").toString());
            tv_cost2.setVisibility(View.VISIBLE);
        } else {
            tv_cost2.setVisibility(View.INVISIBLE);
        }

        // Each tap builds a new KefuDialog on the activity and shows it.
        holder.getView(R.id.tv_fix).setOnClickListener(view -> {
            KefuDialog kefuDialog = new KefuDialog(mActivity);
            kefuDialog.show();
        });

    }
}
