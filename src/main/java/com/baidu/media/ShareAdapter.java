/*
 * Fills a private list through setData and serves it by position to getCount, getItem, getItemId
 * and getView. getView builds each cell in code the first time and keeps its icon and label in a
 * Holder set as the view's tag, so recycled cells are only refilled. Entries that are neither
 * ShareItem nor Labeled still get a cell, showing their String.valueOf text with no icon.
 */
package com.baidu.media;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid adapter of the share panel: one cell per entry, an icon above a label. A ShareItem shows
 * its icon drawable and name; a Labeled entry shows its label only (it has no icon).
 */
public class ShareAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Holds entries of any type in grid order; position n of the grid is index n here.
     */
    private final List<Object> items = new ArrayList<>();

    public ShareAdapter(Context context) {
        this.context = context;
    }

    /** Replaces the shown entries with a copy of the given list (null clears the grid). */
    public void setData(List<?> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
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
        // The id is the ShareItem id or the Labeled code when the entry is one of those, and the
        // position otherwise.
        Object item = items.get(position);
        if (item instanceof ShareItem) {
            return ((ShareItem) item).getId();
        }
        if (item instanceof Labeled) {
            return ((Labeled) item).getCode();
        }
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // Only a fresh cell is built here; the else branch depends on every recycled view carrying
        // the Holder tag set below.
        if (convertView == null) {
            LinearLayout cell = new LinearLayout(context);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            int pad = dp(8);
            cell.setPadding(0, pad, 0, pad);
            ImageView icon = new ImageView(context);
            int size = dp(48);
            cell.addView(icon, new LinearLayout.LayoutParams(size, size));
            TextView label = new TextView(context);
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            label.setTextColor(0xFF333333);
            label.setGravity(Gravity.CENTER);
            label.setSingleLine(true);
            label.setEllipsize(TextUtils.TruncateAt.END);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.topMargin = dp(6);
            cell.addView(label, lp);
            holder = new Holder(icon, label);
            cell.setTag(holder);
            convertView = cell;
        } else {
            holder = (Holder) convertView.getTag();
        }
        Object item = items.get(position);
        if (item instanceof ShareItem) {
            ShareItem shareItem = (ShareItem) item;
            // An icon id of 0 means no drawable, so the icon is hidden and the label moves up.
            // VISIBLE must be set again because a recycled cell may have been hidden for an
            // earlier entry.
            if (shareItem.getIcon() != 0) {
                holder.icon.setImageResource(shareItem.getIcon());
                holder.icon.setVisibility(View.VISIBLE);
            } else {
                holder.icon.setVisibility(View.GONE);
            }
            holder.label.setText(shareItem.getName());
        } else if (item instanceof Labeled) {
            holder.icon.setVisibility(View.GONE);
            holder.label.setText(((Labeled) item).getLabel());
        } else {
            // For a null entry String.valueOf yields the text "null".
            holder.icon.setVisibility(View.GONE);
            holder.label.setText(String.valueOf(item));
        }
        return convertView;
    }

    private int dp(int value) {
        // Converts dp to pixels with the screen density, rounded; with density 2.0, dp(48) gives
        // 96 px and dp(8) gives 16 px.
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }

    private static final class Holder {
        final ImageView icon;
        final TextView label;

        Holder(ImageView icon, TextView label) {
            this.icon = icon;
            this.label = label;
        }
    }
}
