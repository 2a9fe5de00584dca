/*
 * Lists the user's own community posts. Each row shows the post time as relative text, the post
 * text followed by its circle name, a horizontal strip of post pictures, the review reason and a
 * review-status badge. Every bind builds a fresh LinearLayoutManager and QuanZiImageItemAdapter
 * for the nested picture list. Delete taps leave the row through EventBus rather than changing the
 * list here.
 */
package com.gz.goldcoin.ui.adapter.task;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.bean.FindQuanZiBean;
import com.example.event.QuanZiEvent;
import com.gz.goldcoin.R;
import com.gz.goldcoin.widgit.ChatMessageSpannableStr;

import java.util.List;

import app.config.AppState;
import app.config.EventType;
import app.ui.adapter.AdapterListeners;
import app.ui.adapter.ItemViewHolder;
import org.greenrobot.eventbus.EventBus;

public class MyQuanZiItemAdapter extends AdapterListeners<FindQuanZiBean.QuanZiItem> {

    public MyQuanZiItemAdapter(RecyclerView recyclerView, List<FindQuanZiBean.QuanZiItem> list) {
        super(recyclerView, list);
    }

    @Override
    public int getItemLayoutResId(FindQuanZiBean.QuanZiItem data, int position) {
        return R.layout.ttl_adapter_wode_quanzi;
    }

    @Override
    public void bindData(ItemViewHolder holder, FindQuanZiBean.QuanZiItem data, int position) {
        TextView tv_yuanyin = (TextView) holder.getView(R.id.tv_yuanyin);
        TextView tv_date = (TextView) holder.getView(R.id.tv_date);
        TextView tv_desc = (TextView) holder.getView(R.id.tv_desc);
        ImageView iv_shenhe = (ImageView) holder.getView(R.id.iv_shenhe);
        LinearLayout ly_shenhe = (LinearLayout) holder.getView(R.id.ly_shenhe);
        // The block is hidden first so a recycled row starts without it; only zt 0 shows it again
        // below.
        ly_shenhe.setVisibility(View.GONE);

        RecyclerView cl_quanzi = (RecyclerView) holder.getView(R.id.cl_quanzi);
        cl_quanzi.setLayoutManager(new LinearLayoutManager(getContext(),RecyclerView.HORIZONTAL,false));
        // The nested adapter receives getCommunityPictures() directly, so that list must be
        // non-null; the size check below also calls size() on it.
        QuanZiImageItemAdapter quanZiImageItemAdapter = new QuanZiImageItemAdapter(cl_quanzi,data.getCommunityPictures());
        cl_quanzi.setAdapter(quanZiImageItemAdapter);
        // An empty picture list hides the strip entirely instead of leaving a blank area in the
        // row.
        if (data.getCommunityPictures().size()==0){
            cl_quanzi.setVisibility(View.GONE);
        }else {
            cl_quanzi.setVisibility(View.VISIBLE);
        }

        TextView tv_delete = (TextView) holder.getView(R.id.tv_delete);
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletion is not done here. A QuanZiEvent with the QuanZI_Delete index and the
                // community id is passed to EventBus.getDefault().post, and the receiver must act on it.
                QuanZiEvent quanZiEvent = new QuanZiEvent(EventType.QuanZI_Delete.getIndex(), data.getCommunityId());
                EventBus.getDefault().post(quanZiEvent);
            }
        });

        // lrsj is passed through AppState.formatTimeAgo to produce the displayed time text.
        tv_date.setText(AppState.formatTimeAgo(data.getLrsj()));
        // The text is built as two colored segments: a leading space plus the content in white,
        // then a newline, "#" and the circle name in #6dbfff. Example: content "hi" and circle
        // "run" give " hi" on one line and "#run" on the next.
        tv_desc.setText(new ChatMessageSpannableStr.Builder().append(new StringBuilder(" ").append(data.getCommunityContent()).toString(), Color.parseColor("#ffffff")).append(new StringBuilder("\n#").append(data.getCircle_name()).toString(), Color.parseColor("#6dbfff")).build().getMessageInfo());
        tv_yuanyin.setText(data.getReason());

        // zt 0 shows the icon_wtg_qz badge together with the reason block, zt 1 shows icon_shz
        // without the block, and zt 2 hides the badge.
        if (data.getZt() == 0) {
            iv_shenhe.setImageResource(R.mipmap.icon_wtg_qz);
            iv_shenhe.setVisibility(View.VISIBLE);
            ly_shenhe.setVisibility(View.VISIBLE);
        } else if (data.getZt() == 1) {
            iv_shenhe.setImageResource(R.mipmap.icon_shz);
            iv_shenhe.setVisibility(View.VISIBLE);
        } else if (data.getZt() == 2) {
            iv_shenhe.setVisibility(View.GONE);
        }
    }
}
