/*
 * Forwards a release on the background image of a GameMachineSeatAdapter row to that adapter's
 * onOtherClickListener, passing the row's item view and the machine id stored as the image's tag.
 */
package app.ui.adapter;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class ImageTouchListener implements View.OnTouchListener {

	public ImageTouchListener(GameMachineSeatAdapter adapter2, ItemViewHolder holder, ImageView iv_bg) {
		this.adapter = adapter2;
		this.holder = holder;
		this.imageView = iv_bg;
	}


	public final GameMachineSeatAdapter adapter;
	public final ItemViewHolder holder;
	public final ImageView imageView;

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Returning true on other events keeps the gesture coming so that ACTION_UP arrives; on
		// ACTION_UP, false lets the view handle it as well. With no listener set, every event is
		// consumed.
		if (adapter.onOtherClickListener != null) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				adapter.onOtherClickListener.onOtherClick(holder.itemView, (String) imageView.getTag());
				return false;
			}
		}
		return true;
	}
}
