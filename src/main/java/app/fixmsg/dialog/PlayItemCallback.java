/*
 * Selection listener on the play-type list. It stores the chosen position in the adapter, redraws
 * the rows to move the highlight, and asks the dialog to show that entry from the bean captured
 * when the list was built.
 */
package app.fixmsg.dialog;

import com.example.bean.GameDescriptionBean;

import app.adapter.PlayTypeAdapter;

public class PlayItemCallback implements PlayTypeAdapter.OnItemSelectedListener { public final GameDescriptionCallback callback;
    public final PlayTypeAdapter adapter;
    public final GameDescriptionBean bean;

    public PlayItemCallback(GameDescriptionCallback callback, PlayTypeAdapter adapter,
                            GameDescriptionBean bean) {
        this.callback = callback;
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onItemSelected(int position) {
        adapter.selectedPosition = position;
        adapter.notifyDataSetChanged();
        callback.dialog.showDescription(bean, position);
    }
}
