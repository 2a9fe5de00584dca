/*
 * Binds H5 game entries into a list with one fixed row layout. Each row gets a cover image with a
 * placeholder chosen by game type, the gold value, the name, and a single seat slot that shows
 * either an idle label or the player's avatar. Each bind stores the item in mMachinedata. clearUi
 * does nothing, and bindData sets every view it touches on each call, so recycled rows carry
 * nothing over.
 */
package com.gz.goldcoin.ui.adapter.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.bean.H5GameBean.H5GameData;
import com.gz.common.ui.views.NetWorkImageView;
import com.gz.goldcoin.R;

import java.util.List;

import app.ui.adapter.AdapterListeners;
import app.ui.adapter.ItemViewHolder;
import com.bumptech.glide.Glide;

public class H5GameAdapter extends AdapterListeners<H5GameData> {

    public H5GameData mMachinedata;

    public H5GameAdapter(RecyclerView view, List<H5GameData> list) {
        super(view, list);
    }

    @Override
    public int getItemLayoutResId(H5GameData item, int position) {
        return R.layout.ttl_adapter_h5_game_style;
    }

    public void clearUi(ItemViewHolder holder) {

    }

    @Override
    public void bindData(ItemViewHolder holder, H5GameData item, int position) {
        mMachinedata = item;
        ImageView iv_bg = holder.getView(R.id.iv_bg);
         // Game type "1" uses one placeholder icon and every other type uses the second;
         // getGamePic is loaded in both cases.
         if (item.getGameType().equals("1")){
             Glide.with(getContext()).load(item.getGamePic()).placeholder(R.mipmap.h5gameicon).into(iv_bg);
         }else{
             Glide.with(getContext()).load(item.getGamePic()).placeholder(R.mipmap.h5gameicon2).into(iv_bg);
         }


        ( (TextView)  holder.getView(R.id.tv_coin)).setText(item.getGameGold());

        TextView textView = holder.getView(R.id.textView0);
        NetWorkImageView netWorkImageView = holder.getView(R.id.netWorkImageView0);
        // Only a null player URL counts as idle; an empty string still goes to loadImage.
        if (item.getPlayerUrl()==null){
            textView.setText("空闲中1P");
            netWorkImageView.setVisibility(View.GONE);
        }else{
            // Clears the idle label while the avatar is shown, so a recycled row never shows both.
            textView.setText("");
            netWorkImageView.setVisibility(View.VISIBLE);
            netWorkImageView.loadImage(item.getPlayerUrl(), R.mipmap.ttl_default_avatar);
        }

        ((TextView) holder.getView(R.id.tv_name)).setText(item.getGameName());

    }

}
