/*
 * Click listener for the quick-message list in GameChatDialog. A tap marks the row as selected in
 * the adapter, redraws every row so the highlight moves, and records the index that sendComment
 * later reads from messages.
 */
package app.fixmsg.dialog;

import android.view.View;

import app.adapter.QuickMessageAdapter;
import app.ui.adapter.AdapterListeners;

public class ChatItemClickListener implements AdapterListeners.OnItemClickListener { public final GameChatDialog dialog;
    public final QuickMessageAdapter adapter;

    public ChatItemClickListener(final GameChatDialog dialog, final QuickMessageAdapter adapter) {
        this.dialog = dialog;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(View v, int position) {
        adapter.selectedPosition = position;
        adapter.notifyDataSetChanged();
        dialog.selectedIndex = position;
    }
}
