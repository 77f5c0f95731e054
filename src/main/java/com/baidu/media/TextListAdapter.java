/*
 * Shows each item of a LinkedList as text in a recycled row view. Clicks on the text are forwarded
 * to one optional listener.
 */
package com.baidu.media;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.LinkedList;

/**
 * Items must be Strings at runtime, because getView casts each one to String.
 */
public class TextListAdapter<T> extends BaseAdapter {
    private Context context;
    private LinkedList<T> items;
    /**
     * Read when a click happens, so setListener also applies to rows that are already bound.
     */
    OnItemClickListener listener;

    public static class ItemViewHolder {
        TextView textView;
    }

    public interface OnItemClickListener {
        void onItemClick(View v);
    }

    public TextListAdapter(Context context, LinkedList<T> items) {
        this.context = context;
        this.items = items;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public int getCount() {
        if (this.items == null) {
            return 0;
        }
        return this.items.size();
    }

    public Object getItem(int position) {
        if (this.items == null) {
            // A null list yields the boxed Integer 0 instead of null.
            return 0;
        }
        // LinkedList.get walks the list, so each lookup costs time in proportion to the position.
        return this.items.get(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        // A new row inflates its layout and stores a holder in the tag, and a recycled row reuses
        // that holder, so findViewById runs once per row view.
        if (convertView == null) {
            holder = new ItemViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(2131558724, null);
            holder.textView = (TextView) convertView.findViewById(2131363893);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }
        // Rebinding replaces the previous listener; the listener receives the clicked TextView,
        // not the position.
        holder.textView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (TextListAdapter.this.listener != null) {
                    TextListAdapter.this.listener.onItemClick(v);
                }
            }
        });
        if (!(this.items == null || holder.textView == null)) {
            holder.textView.setText((String) this.items.get(position));
        }
        return convertView;
    }
}
