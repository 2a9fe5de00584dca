/*
 * Holds one RecyclerView row and caches its child views by id in a SparseArray, so getView and its
 * two aliases search the row's view tree only on the first request for each id.
 */
package app.ui.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder of AdapterListeners: finds child views by id once and keeps them.
 */
public class ItemViewHolder extends RecyclerView.ViewHolder {

    public final SparseArray<View> views = new SparseArray<>();

    public ItemViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        View view = views.get(id);
        // A missing id caches null, so it is searched again on every later call and still returns
        // null.
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (V) view;
    }

    public <V extends View> V findView(int id) {
        return getView(id);
    }

    public <V extends View> V findViewById(int id) {
        return getView(id);
    }

    public void setText(int id, CharSequence text) {
        TextView textView = getView(id);
        textView.setText(text);
    }
}
