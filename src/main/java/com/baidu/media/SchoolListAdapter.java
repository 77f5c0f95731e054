/*
 * Shows each SchoolItem of a list it does not own as one plain text row; getView reuses a recycled
 * TextView or builds one with createRow, and fills it with the item's name.
 */
package com.baidu.media;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.homework.common.net.model.v1.common.SchoolItem;

import java.util.List;

/**
 * Rows of the school picker: one line per province, city, district or school of the current
 * level. The list is the caller's; it changes it and calls notifyDataSetChanged.
 */
public class SchoolListAdapter extends BaseAdapter {
    private final Context context;
    private final List<SchoolItem> items;

    public SchoolListAdapter(Context context, List<SchoolItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view shows no rows rather than failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public SchoolItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow the row order and change whenever the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row;
        // Any recycled view that is not a TextView is ignored and a fresh row is built.
        if (convertView instanceof TextView) {
            row = (TextView) convertView;
        } else {
            row = createRow(context);
        }
        SchoolItem item = getItem(position);
        // A null entry shows as an empty row.
        row.setText(item == null ? "" : item.name);
        return row;
    }

    /** A single-line row of the picker, also used by the GPS header. */
    static TextView createRow(Context context) {
        TextView row = new TextView(context);
        // 48dp and 16dp are converted to pixels for this screen's density; the cast drops the
        // fraction.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, context.getResources().getDisplayMetrics());
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        row.setPadding(padding, 0, padding, 0);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setSingleLine(true);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        row.setTextColor(0xFF333333);
        return row;
    }
}
