/*
 * Forwards a finger-up on a gift-box view to the adapter's onOtherClickListener. It passes the
 * holder's item view and the position captured when the listener was created at bind time.
 */
package app.ui.adapter;

import android.view.MotionEvent;
import android.view.View;

/**
 * Item其他点击事件
 *
 */
public class OtherClickTouchListener implements View.OnTouchListener {

    public final XuHangGiftAdapter adapter;
    public final ItemViewHolder holder;
    public final int position;

    public OtherClickTouchListener(XuHangGiftAdapter adapter, ItemViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // With no listener set, every event returns true and is consumed. With one set, non-UP
        // events return true so the gesture keeps arriving, and UP returns false after the
        // callback, leaving it to the view.
        if (adapter.onOtherClickListener != null) {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_UP) {
                adapter.onOtherClickListener.onOtherClick(holder.itemView, position);
                return false;
            }
        }
        return true;
    }
}
