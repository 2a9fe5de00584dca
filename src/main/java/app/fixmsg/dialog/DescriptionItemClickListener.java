package app.fixmsg.dialog;

import android.view.View;

import app.adapter.FixMsgAdapter;
import app.ui.adapter.x;

public class DescriptionItemClickListener implements x.f { public final FixMsgDialog owner;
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
