/*
 * Forwards a release on the user0 layout of a GameMachineAdapter2 row to that adapter's
 * onOtherClickListener, passing the row's item view and the machine id stored as the layout's tag.
 */
package app.ui.adapter;

import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

public class ItemLayoutTouchListener implements View.OnTouchListener {

	public ItemLayoutTouchListener(GameMachineAdapter2 adapter2, ItemViewHolder holder, ConstraintLayout user0) {
		this.adapter = adapter2;
		this.holder = holder;
		this.layout = user0;
	}


	public final GameMachineAdapter2 adapter;
	public final ItemViewHolder holder;
	public final ConstraintLayout layout;

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// While no listener is set, every event is consumed; otherwise only ACTION_UP is
		// forwarded, and it returns false.
		if (adapter.onOtherClickListener != null) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				adapter.onOtherClickListener.onOtherClick(holder.itemView, (String) layout.getTag());
				return false;
			}
		}
		return true;
	}
}
