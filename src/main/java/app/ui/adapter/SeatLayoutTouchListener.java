/*
 * Forwards a release on a seat layout in a GameMachineSeatAdapter row to that adapter's
 * onOtherClickListener, passing the row's item view and the machine id stored as the seat's tag.
 */
package app.ui.adapter;

import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

public class SeatLayoutTouchListener implements View.OnTouchListener {

	public SeatLayoutTouchListener(GameMachineSeatAdapter adapter2, ItemViewHolder holder, ConstraintLayout user) {
		this.adapter = adapter2;
		this.holder = holder;
		this.layout = user;
	}


	public final GameMachineSeatAdapter adapter;
	public final ItemViewHolder holder;
	public final ConstraintLayout layout;

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// True on other events keeps ACTION_UP coming; with no listener set, every event is
		// consumed and nothing is forwarded.
		if (adapter.onOtherClickListener != null) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				adapter.onOtherClickListener.onOtherClick(holder.itemView, (String) layout.getTag());
				return false;
			}
		}
		return true;
	}
}
