/*
 * Item click listener for a QuickMessageAdapter owned by FixMsgDialog. It stores the tapped
 * position as the adapter's selection, redraws every row so the highlight moves, and copies the
 * position to the owner's selectedIndex.
 */
package app.fixmsg.dialog;

import android.view.View;

import app.adapter.QuickMessageAdapter;
import app.ui.adapter.AdapterListeners;

public class DescriptionItemClickListener implements AdapterListeners.OnItemClickListener { public final FixMsgDialog owner;
    public final QuickMessageAdapter adapter;

    public DescriptionItemClickListener(FixMsgDialog owner, QuickMessageAdapter adapter) {
        this.owner = owner;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(View view, int position) {
        adapter.selectedPosition = position;
        adapter.notifyDataSetChanged();
        owner.selectedIndex = position;
    }
}
