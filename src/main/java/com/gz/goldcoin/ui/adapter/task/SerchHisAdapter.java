/*
 * Shows search history entries as text. When isDelete is true, each entry is shown with " X"
 * appended, for example "gold" becomes "gold X".
 */
package com.gz.goldcoin.ui.adapter.task;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gz.goldcoin.R;
import com.gz.goldcoin.ui.adapter.title.BaseTitleTabAdapter;

import java.util.List;

import app.ui.adapter.ItemViewHolder;
import app.util.helper.UiHelper;

public class SerchHisAdapter extends BaseTitleTabAdapter {

    /**
     * setIsDelete only stores the flag and does not notify, so rows already on screen change on
     * their next bind.
     */
    public boolean isDelete=false;
    public SerchHisAdapter(RecyclerView rv,List<String> list){
        super(rv,list);
    }

    public void setIsDelete(boolean isDelete){
        this.isDelete=isDelete;
    }

    @Override
    public void bindData(ItemViewHolder holder, String data, int position) {
        TextView tv_name=holder.getView(R.id.tv_name);
        tv_name.setText(isDelete?UiHelper.concatStrings(data," X"):data);
    }

    @Override
    public int getItemLayoutResId(String data, int position) {
        return R.layout.ttl_adapter_history_title;
    }

}
