/*
 * Binds claw-machine catch records to rows: every record uses the same layout, and bindData fills
 * its avatar, nickname and time views from the record's getters through the holder's cached
 * lookups.
 */
package app.ui.adapter;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.bean.WWJRecord.WWJRecordData;
import com.gz.common.R;
import com.gz.common.ui.views.NetWorkImageView;

import java.util.List;

/**
 * Catch records of a claw machine: the player's avatar, nickname and the time of the catch.
 */
public class RecordAdapter extends AdapterListeners<WWJRecordData> {

    public RecordAdapter(RecyclerView recyclerView, List<WWJRecordData> dataLists) {
        super(recyclerView, dataLists);
    }

    @Override
    public int getItemLayoutResId(WWJRecordData item, int position) {
        // Item and position are ignored, so all rows share this layout.
        return R.layout.ttl_adapter_wwj_record;
    }

    @Override
    public void bindData(ItemViewHolder holder, WWJRecordData item, int position) {
        NetWorkImageView iv_avatar = holder.findView(R.id.iv_avatar);
        // The avatar is set from the user_img string as a URI.
        iv_avatar.setImageURI(item.getUser_img());
        TextView tv_name = holder.findView(R.id.tv_name);
        tv_name.setText(item.getUser_nickname());
        TextView tv_time = holder.findView(R.id.tv_time);
        tv_time.setText(item.getLrsj());
    }
}
