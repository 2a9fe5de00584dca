/*
 * Bridges clicks on a jackpot cell inside a GameMachineAdapter2 row to that adapter's
 * onOtherClickListener. It passes the inner RecyclerView's tag, which is the machine id, and
 * ignores which cell was clicked.
 */
package app.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class OtherClickForwarder implements AdapterListeners.OnItemClickListener {

	public OtherClickForwarder(GameMachineAdapter2 adapter2, RecyclerView recyclerView) {
		this.adapter = adapter2;
		this.recyclerView = recyclerView;
	}

	public final GameMachineAdapter2 adapter;
	public final RecyclerView recyclerView;

	@Override
	public void onItemClick(View view, int pos) {
		if (adapter.onOtherClickListener != null) {
			adapter.onOtherClickListener.onOtherClick(view, (String) recyclerView.getTag());
		}
	}
}
