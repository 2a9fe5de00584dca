/*
 * Shows the picture slots of a post in a RecyclerView, all using one row layout. An empty path
 * shows only the add icon; any other path shows the loaded picture and a remove icon. On a touch
 * ending in ACTION_UP, the add icon reports text built from the position and "#1" to
 * onOtherClickListener. Touches on the remove icon go to a TagTouchListener.
 */
package app.ui.adapter;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.gz.common.R;
import com.gz.common.ui.views.NetWorkImageView;

import java.util.List;

import app.util.helper.UiHelper;

/**
 * Picture slots of a circle post. An empty path is the add slot; any other path is an uploaded
 * picture with a remove icon. Both report to onOtherClickListener as "position#0" (remove) or
 * "position#1" (add).
 */
public class ImageAdapter extends AdapterListeners<String> {

    /**
     * Passed to loadImage for each picture.
     */
    public final Activity activity;

    public ImageAdapter(RecyclerView recyclerView, List<String> dataLists, Activity activity) {
        super(recyclerView, dataLists);
        this.activity = activity;
    }

    @Override
    public int getItemLayoutResId(String item, int position) {
        return R.layout.ttl_adapter_qaq_report_pic_item;
    }

    @Override
    public void bindData(final ItemViewHolder holder, String path, final int position) {
        NetWorkImageView iv_bg = holder.getView(R.id.iv_bg);
        ImageView iv_choose = holder.getView(R.id.iv_choose);
        ImageView iv_add = holder.getView(R.id.iv_add);
        // Paths must not be null; the empty string marks the add slot.
        boolean empty = path.isEmpty();
        iv_choose.setVisibility(empty ? View.GONE : View.VISIBLE);
        iv_add.setVisibility(empty ? View.VISIBLE : View.GONE);
        iv_bg.setVisibility(empty ? View.GONE : View.VISIBLE);
        if (!empty) {
            iv_bg.loadImage(activity, path, 0);
        }
        // A new listener is set on every bind, so the position it holds matches the row now shown.
        iv_choose.setOnTouchListener(new TagTouchListener(this, position, holder));
        iv_add.setOnTouchListener((v, event) -> {
            // Returning true for the other actions keeps the gesture, so ACTION_UP still arrives;
            // with no listener set, every action is consumed.
            if (onOtherClickListener != null && event.getAction() == MotionEvent.ACTION_UP) {
                onOtherClickListener.onOtherClick(holder.itemView, UiHelper.appendIntAndString(new StringBuilder(), position, "#1"));
                return false;
            }
            return true;
        });
    }
}
