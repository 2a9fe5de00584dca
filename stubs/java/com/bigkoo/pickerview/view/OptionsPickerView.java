// Stand-in for Android-PickerView's OptionsPickerView (com.contrarywind:Android-PickerView, not served by Maven
// Central): a dialog with one list per level (level 2 follows the level 1 choice, level 3 both), the chosen item of
// each list in the centre colour; OK hands the chosen indexes to the listener.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * Unlike the library's wheel picker, each level here is a plain ListView in an AlertDialog, and an
 * item is chosen by tapping it rather than scrolling to the centre. A level whose list is null is
 * hidden rather than shown as an empty wheel.
 */
public class OptionsPickerView<T> {
    private static final int TEXT_COLOR_OUT = 0xFFA8A8A8;
    private final Context context;
    private final OnOptionsSelectListener listener;
    private final String titleText;
    private final int dividerColor, textColorCenter, contentTextSize;
    private List<T> options1Items;
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;
    private final int[] selected = new int[3];
    private final ListView[] lists = new ListView[3];

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, String titleText, int dividerColor,
                             int textColorCenter, int contentTextSize) {
        this.context = context;
        this.listener = listener;
        this.titleText = titleText;
        this.dividerColor = dividerColor;
        this.textColorCenter = textColorCenter;
        this.contentTextSize = contentTextSize;
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
    }

    private List<?> items(int level) {
        if (level == 0) return options1Items;
        if (level == 1) return options2Items == null ? null : options2Items.get(selected[0]);
        return options3Items == null ? null : options3Items.get(selected[0]).get(selected[1]);
    }

    // Shows the lists from this level down again, the deeper ones from their first item.
    private void fill(int level) {
        for (int l = level; l < 3; l++) {
            if (l > level) selected[l] = 0;
            List<?> items = items(l);
            lists[l].setVisibility(items == null ? View.GONE : View.VISIBLE);
            if (items != null) lists[l].setAdapter(new LevelAdapter(items, l));
        }
    }

    public void show() {
        LinearLayout row = new LinearLayout(context);
        int height = (int) (220 * context.getResources().getDisplayMetrics().density);
        for (int l = 0; l < 3; l++) {
            final int level = l;
            lists[l] = new ListView(context);
            lists[l].setDivider(new ColorDrawable(dividerColor));
            lists[l].setDividerHeight(1);
            lists[l].setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    selected[level] = position;
                    ((BaseAdapter) parent.getAdapter()).notifyDataSetChanged();
                    if (level < 2) fill(level + 1);
                }
            });
            row.addView(lists[l], new LinearLayout.LayoutParams(0, height, 1));
        }
        fill(0);
        new AlertDialog.Builder(context)
                .setTitle(titleText)
                .setView(row)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The View argument is always null here, where the library passes the view
                        // that was clicked to confirm.
                        listener.onOptionsSelect(selected[0], selected[1], selected[2], null);
                    }
                })
                .show();
    }

    private class LevelAdapter extends BaseAdapter {
        private final List<?> items;
        private final int level;

        LevelAdapter(List<?> items, int level) {
            this.items = items;
            this.level = level;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = convertView != null ? (TextView) convertView : new TextView(context);
            Object item = items.get(position);
            view.setText(item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item));
            view.setTextSize(contentTextSize);
            view.setGravity(Gravity.CENTER);
            view.setPadding(0, 16, 0, 16);
            view.setTextColor(position == selected[level] ? textColorCenter : TEXT_COLOR_OUT);
            return view;
        }
    }
}
