/*
 * Keeps a mutable item list behind a RecyclerView adapter and pairs each list edit with the
 * matching RecyclerView notification, so the view stays in step with the list. Single-item edits
 * notify at the exact position. Bulk inserts, clearing and list replacement trigger a full
 * data-set refresh. Subclasses supply the view binding and removeAll.
 */
package app.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 通用RecyclerView适配器的基类
 *
 */
public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * Held by reference: the list-taking constructor stores the caller's list itself, so edits
     * made through the adapter also change that list.
     */
    public List<T> dataLists;

    public abstract void removeAll();

    public BaseRecyclerAdapter() {
        this(new ArrayList<T>());
    }

    public BaseRecyclerAdapter(List<T> dataLists) {
        this.dataLists = dataLists;
    }

    public List<T> getDataLists() {
        return dataLists;
    }

    public T getItem(int position) {
        return dataLists.get(position);
    }

    public void add(int position, T t) {
        dataLists.add(position, t);

        notifyItemInserted(position);
    }

    public void addAll(int position, List<T> datas) {
        dataLists.addAll(position, datas);
        notifyDataSetChanged();
    }

    public void add(T t) {
        // 追加到列表末尾
        int position = dataLists.size();

        add(position, t);
    }

    public void addAll(List<T> datas) {
        dataLists.addAll(datas);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        dataLists.remove(position);

        notifyItemRemoved(position);
    }

    public void remove(T t) {
        // If t is absent, indexOf gives -1 and List.remove(-1) throws IndexOutOfBoundsException
        // before any notification is sent.
        int position = dataLists.indexOf(t);

        remove(position);
    }

    public void replace(int position, T t) {
        dataLists.set(position, t);

        notifyItemChanged(position);
    }

    public void replace(T oldT, T newT) {
        // An absent oldT gives -1, so set throws and nothing is notified.
        int position = dataLists.indexOf(oldT);

        replace(position, newT);
    }

    public void move(int fromPosition, int toPosition) {
        // The two elements are swapped, not shifted. A single notifyItemMoved would tell
        // RecyclerView that everything in between had shifted by one.
        Collections.swap(dataLists, fromPosition, toPosition);

        notifyItemMoved(fromPosition, toPosition);
        // When the positions are more than one apart, a second move puts the displaced item back.
        // Example: from 1 to 4, the first notify moves item 1 to 4 and shifts old item 4 up to 3,
        // so back = 3 and moving 3 to 1 matches the swap.
        if (Math.abs(fromPosition - toPosition) > 1) {
            int back = fromPosition < toPosition ? toPosition - 1 : toPosition + 1;
            notifyItemMoved(back, fromPosition);
        }
    }

    public void clear() {
        dataLists.clear();

        notifyDataSetChanged();
    }

    /**
     * 在列表改变时重新加载数据
     */
    public void setDataLists(List<T> dataLists) {
        // Clears in place before copying. Passing the adapter's own list only refreshes it.
        if (dataLists == this.dataLists) {
            notifyDataSetChanged();
            return;
        }
        if (this.dataLists != null) {
            // Clearing in place keeps the same list object, so any list handed to the constructor
            // or returned by getDataLists is emptied too.
            this.dataLists.clear();
        }
        // A null or empty argument leaves the adapter empty after the refresh.
        if (dataLists != null && !dataLists.isEmpty()) {
            this.dataLists.addAll(dataLists);
        }

        notifyDataSetChanged();
    }
}
