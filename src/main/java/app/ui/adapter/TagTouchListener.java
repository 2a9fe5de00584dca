/*
 * Forwards a release on an ImageAdapter row to that adapter's onOtherClickListener, with a tag
 * built from the row position and "#0" rather than read from a view.
 */
package app.ui.adapter;

import android.view.MotionEvent;
import android.view.View;

import app.util.helper.UiHelper;

public class TagTouchListener implements View.OnTouchListener {

	public TagTouchListener(ImageAdapter imageAdapter, int position, ItemViewHolder holder) {
		this.adapter = imageAdapter;
		this.position = position;
		this.holder = holder;
	}

	public final ImageAdapter adapter;
	public final ItemViewHolder holder;
	public final int position;

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// With no listener set, every event is consumed; otherwise ACTION_UP forwards the tag and
		// returns false so the view also handles the release.
		if (adapter.onOtherClickListener != null) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				String tag = UiHelper.appendIntAndString(new StringBuilder(), position, "#0");
				adapter.onOtherClickListener.onOtherClick(holder.itemView, tag);
				return false;
			}
		}
		return true;
	}
}
