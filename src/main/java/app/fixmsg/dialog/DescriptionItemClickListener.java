package app.fixmsg.dialog;

import android.view.View;

import app.adapter.FixMsgAdapter;
import app.ui.adapter.AdapterListeners;

public class DescriptionItemClickListener implements AdapterListeners.OnItemClickListener { public final FixMsgDialog owner;
    public final FixMsgAdapter adapter;

    public DescriptionItemClickListener(FixMsgDialog owner, FixMsgAdapter adapter) {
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
