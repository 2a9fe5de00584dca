/*
 * Shows picture slots for a report. An empty path is an add slot that shows iv_add, and any other
 * path shows its image with the iv_choose icon. Taps on either icon go to onOtherClickListener
 * with the row view and a tag built from the row position and a suffix: "#0" for the choose icon
 * and "#1" for the add slot.
 */
package com.gz.goldcoin.ui.adapter.task;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.gz.common.ui.views.NetWorkImageView;
import com.gz.goldcoin.R;
import com.gz.goldcoin.ui.adapter.title.BaseTitleTabAdapter;

import java.util.List;

import app.ui.adapter.ItemViewHolder;
import app.util.helper.UiHelper;

public class ReportUploadAdapter extends BaseTitleTabAdapter {

    public ReportUploadAdapter(RecyclerView rv,List<String> list){
        super(rv,list);
    }

    @Override
    public int getItemLayoutResId(String data, int position) {
        return R.layout.ttl_adapter_qaq_report_pic_item;
    }

    @Override
    public void bindData(final ItemViewHolder holder, String path, final int position) {
        NetWorkImageView iv_bg=holder.getView(R.id.iv_bg);
        ImageView iv_choose= holder.getView(R.id.iv_choose);
        ImageView iv_add=holder.getView(R.id.iv_add);
        // An empty string marks the add slot. Its image view is hidden, so the slot shows no
        // picture from an earlier bind.
        if(path.isEmpty()){
            iv_choose.setVisibility(View.GONE);
            iv_add.setVisibility(View.VISIBLE);
            iv_bg.setVisibility(View.GONE);
        }else{
            iv_choose.setVisibility(View.VISIBLE);
            iv_add.setVisibility(View.GONE);
            iv_bg.setImageURI(path);
            iv_bg.setVisibility(View.VISIBLE);
        }

        // Returning true for every event except a handled ACTION_UP consumes ACTION_DOWN, and that
        // is what lets the view receive the later ACTION_UP. If onOtherClickListener is null,
        // every event is consumed and nothing is reported.
        iv_choose.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (onOtherClickListener != null && event.getAction() == MotionEvent.ACTION_UP) { //获取点击事件类型
                    // position is the value captured at bind time. If items shift without a
                    // rebind, the tag still carries the old position.
                    String tag = UiHelper.appendIntAndString(new StringBuilder(), position,"#0");
                    onOtherClickListener.onOtherClick(holder.itemView, tag);
                    return false;
                }
                return true; // 消耗事件
            }
        });

        iv_add.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (onOtherClickListener != null && event.getAction() == MotionEvent.ACTION_UP) { //获取点击事件类型
                    // The same flow as the choose icon, but with the "#1" suffix, so the listener
                    // can tell an add tap from a choose tap on the same position.
                    String tag = UiHelper.appendIntAndString(new StringBuilder(), position,"#1");
                    onOtherClickListener.onOtherClick(holder.itemView, tag);
                    return false;
                }
                return true; // 消耗事件
            }
        });

    }
}
