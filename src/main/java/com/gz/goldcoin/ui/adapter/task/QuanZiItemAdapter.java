/*
 * Binds community posts (QuanZiItem) into rows showing the avatar, frame, name, relative time,
 * level name, text with a circle tag, a horizontal picture strip, a like counter and a hidden more
 * panel. Taps in a row leave the data as it is and post a QuanZiEvent on the default EventBus,
 * carrying an EventType index and the item's community id. hideItem and likeQuanZi are the methods
 * that change dataLists by community id and notify the RecyclerView. likeQuanZi sends the
 * "partial_update" payload, so onBindViewHolder refreshes only the like views. mCircleId is shared
 * by every row and chooses the circle name appended to each post.
 */
package com.gz.goldcoin.ui.adapter.task;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.bean.QuanZiBean;
import com.example.event.QuanZiEvent;
import com.gz.common.ui.views.NetWorkImageView;
import com.gz.goldcoin.R;
import com.gz.goldcoin.ui.activity.PicPreviewActivity;
import com.gz.goldcoin.widgit.ChatMessageSpannableStr;

import java.util.ArrayList;
import java.util.List;

import app.config.AppState;
import app.config.EventType;
import app.ui.adapter.AdapterListeners;
import app.ui.adapter.ItemViewHolder;
import app.util.helper.UiHelper;

import org.greenrobot.eventbus.EventBus;

public class QuanZiItemAdapter extends AdapterListeners<QuanZiBean.QuanZiItem> {
    public Context mContext;

    /**
     * Matched against the ids of AppState.quanZiTitleBean circles in bindData to find the name
     * shown after "#". setCircleId does not notify, so only rows bound afterwards show the new
     * name.
     */
    public int mCircleId;
    public QuanZiItemAdapter(RecyclerView rv, List<QuanZiBean.QuanZiItem> list, int circleId) {
        super(rv, list);
        mContext=rv.getContext();
        mCircleId=circleId;
    }

    /**
     * Removes only the first item whose community id matches and notifies that single position.
     * The break stops the loop right after the removal, while index i is still correct. If no id
     * matches, nothing changes.
     */
    public void hideItem(int communityId) {
        for (int i = 0; i < dataLists.size(); i++) {
            if (dataLists.get(i).getCommunityId() == communityId) {
                dataLists.remove(i);
                notifyItemRemoved(i);
                break;
            }
        }
    }

    /**
     * Applies a change of one to the first matching item and sets isLike to "1" or "0". For
     * example, 5 likes with add=true gives 6 and "1", and with add=false gives 4 and "0". It
     * applies the change without comparing it to the current isLike value.
     */
    public void likeQuanZi(int communityId, boolean add) {
        for (int i = 0; i < dataLists.size(); i++) {
            if (dataLists.get(i).getCommunityId() == communityId) {
                int zanNum=dataLists.get(i).getThumbsNum();
                if(add){
                    zanNum=zanNum+1;
                }else{
                    zanNum=zanNum-1;
                }
                dataLists.get(i).setThumbsNum(zanNum);
                dataLists.get(i).setIsLike(add?"1":"0");
                // This payload string must equal the one checked in onBindViewHolder, or the row
                // falls back to a full rebind.
                notifyItemChanged(i,"partial_update");
                break;
            }
        }
    }

    public void setCircleId(int circleId){
        mCircleId=circleId;
    }
    @Override
    public int getItemLayoutResId(QuanZiBean.QuanZiItem data, int position) {
        return R.layout.ttl_adapter_quanzi;
    }

    @Override
    public void bindData(ItemViewHolder helper, QuanZiBean.QuanZiItem data, int position) {
        ConstraintLayout cl_bg=helper.getView(R.id.cl_bg);
        NetWorkImageView iv_avatar=helper.getView(R.id.iv_avatar);
        NetWorkImageView iv_headframe=helper.getView(R.id.iv_headframe);
        TextView tv_name=helper.getView(R.id.tv_name);
        TextView tv_date=helper.getView(R.id.tv_date);
        TextView tv_vip=helper.getView(R.id.tv_vip);
        TextView tv_desc=helper.getView(R.id.tv_desc);
        ImageView iv_zan=helper.getView(R.id.iv_zan);
        TextView tv_zan=helper.getView(R.id.tv_zan);
        LinearLayout cl_zan=helper.getView(R.id.cl_zan);

        LinearLayout lv_more=helper.getView(R.id.lv_more);
        RecyclerView rv_quanzi=helper.getView(R.id.cl_quanzi);
        // A new layout manager and picture adapter are made on each bind, because a recycled row
        // may now show a different post's pictures.
        rv_quanzi.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false));
        AdapterListeners<String> rechargeAdapter=new QuanZiImageItemAdapter(rv_quanzi,data.getCommunityPictures());
        rv_quanzi.setAdapter(rechargeAdapter);
        // The strip collapses when the post has no pictures. getCommunityPictures must not return
        // null here.
        rv_quanzi.setVisibility(data.getCommunityPictures().isEmpty()?View.GONE:View.VISIBLE);

        // A tap on any picture opens the preview with the post's whole picture list. The tapped
        // position is not passed on.
        rechargeAdapter.setOnItemClickListener(new OnItemClickListener(){
            @Override
            public void onItemClick(View view, int position) {
                List<String> pictures=new ArrayList<>();
                pictures=data.getCommunityPictures();
                PicPreviewActivity.startActivity(mContext,pictures);
            }
        });
        //举报or屏蔽
        View include_report=helper.getView(R.id.include_report);
        // The panel is reset to hidden on every bind, so a recycled row does not keep a panel that
        // was opened for another item.
        include_report.setVisibility(View.GONE);
        TextView tv_pingbi =(TextView)include_report.findViewById(R.id.tv_pingbi);
        tv_pingbi.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                include_report.setVisibility(View.GONE);
                //屏蔽
                QuanZiEvent quanZiEvent=new QuanZiEvent(EventType.QuanZI_PingBi.getIndex(),data.getCommunityId());
                EventBus.getDefault().post(quanZiEvent);

            }
        });
        TextView tv_jubao =(TextView)include_report.findViewById(R.id.tv_jubao);
        tv_jubao.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                include_report.setVisibility(View.GONE);
                //举报
                QuanZiEvent quanZiEvent=new QuanZiEvent(EventType.QuanZI_JuBao.getIndex(),data.getCommunityId());
                // Posts the QuanZI_JuBao type with the same community id. The panel is closed
                // first, as in the other option.
                EventBus.getDefault().post(quanZiEvent);

            }
        });
        lv_more.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // lv_more toggles the panel, and a tap on the row background (cl_bg) always closes
                // it.
                include_report.setVisibility(include_report.getVisibility()==View.VISIBLE?View.GONE:View.VISIBLE);
            }
        });
        cl_bg.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                include_report.setVisibility(View.GONE);
            }
        });
        iv_avatar.setImageURI(data.getUserImg());
        iv_headframe.setImageURI(data.getMemberLevelLogo());
        tv_name.setText(data.getUserNickname());
        tv_date.setText(AppState.formatTimeAgo(data.getLrsj()));
        tv_vip.setText(data.getMemberLevelName());
        // The text is a leading space plus the content in white, then a new line with "#" and the
        // circle name in light blue. For example, content "hi" in circle "Fun" gives " hi\n#Fun".
        // If the title bean is null or no circle id matches mCircleId, only "#" is shown.
        ChatMessageSpannableStr.Builder builder = new ChatMessageSpannableStr.Builder().append(UiHelper.newBuilderOf(" ").append(data.getCommunityContent()).toString(), Color.parseColor("#ffffff"));
        String quanziName="";
        if(AppState.quanZiTitleBean!=null) {
            for (int i = 0; i < AppState.quanZiTitleBean.getCircles().size(); i++) {
                if(AppState.quanZiTitleBean.getCircles().get(i).getId()==mCircleId){
                    quanziName= AppState.quanZiTitleBean.getCircles().get(i).getCircle_name();
                    break;
                }
            }
        }
        builder.append(UiHelper.newBuilderOf("\n#").append(quanziName).toString(),Color.parseColor("#6dbfff"));
        tv_desc.setText(builder.build().getMessageInfo());

        // The count is shown as a string. When getIsLike() equals "1" the text is blue
        // (0xFF4873D0), otherwise grey (0xFF8383A3). getIsLike must not return null.
        tv_zan.setText(""+data.getThumbsNum());
        if(data.getIsLike().equals("1")){
            iv_zan.setImageResource(R.mipmap.icon_like_qz);
            tv_zan.setTextColor(0xFF4873D0);
        }else{
            iv_zan.setImageResource(R.mipmap.icon_like_qz);
            tv_zan.setTextColor(0xFF8383A3);
        }
        // Posts QuanZI_QuXiaoDianZan when isLike is "1", otherwise QuanZI_DianZan. The count on
        // screen stays the same until likeQuanZi is called for this id.
        cl_zan.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                //赞
                if(data.getIsLike().equals("1")){
                    QuanZiEvent quanZiEvent=new QuanZiEvent(EventType.QuanZI_QuXiaoDianZan.getIndex(),data.getCommunityId());
                    EventBus.getDefault().post(quanZiEvent);
                }else{
                    QuanZiEvent quanZiEvent=new QuanZiEvent(EventType.QuanZI_DianZan.getIndex(),data.getCommunityId());
                    EventBus.getDefault().post(quanZiEvent);
                }

            }
        });
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position, List<Object> payloads) {
        if (!payloads.isEmpty()) {
            if(payloads.contains("partial_update")){
                // 更新部分数据
                QuanZiBean.QuanZiItem data = dataLists.get(position);
                TextView tv_zan=holder.getView(R.id.tv_zan);
                ImageView iv_zan=holder.getView(R.id.iv_zan);
                tv_zan.setText(""+data.getThumbsNum());
                if(data.getIsLike().equals("1")){
                    iv_zan.setImageResource(R.mipmap.icon_like_qz);
                    tv_zan.setTextColor(0xFF4873D0);
                }else{
                    iv_zan.setImageResource(R.mipmap.icon_like_qz);
                    tv_zan.setTextColor(0xFF8383A3);
                }
            }
        }else{
            super.onBindViewHolder(holder, position, payloads);
        }
    }
}
