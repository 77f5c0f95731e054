package com.work.debugplugin.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the debug panels' list adapters: holds the rows (items) and the context, creates the rows'
 * holders through onCreateViewHolder(parent) and binds a row through onBindItemViewHolder, which by
 * default hands on to onBindItem; a subclass overrides one of the two. Subclasses call init() once their
 * constructor has run.
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected final Context context;
    protected List<T> items = new ArrayList<>();
    private static final int TYPE_HEADER = -1;
    /** Layout of an optional first row (a column header) above the items; 0 for none. */
    private int headerLayout;

    public BaseAdapter(Context context) {
        this.context = context;
    }

    /** Starts with no rows. */
    protected void init() {
        items = new ArrayList<>();
    }

    /** Replaces all rows and redraws the list; null clears it. */
    public void setData(List<T> data) {
        items = data == null ? new ArrayList<T>() : new ArrayList<>(data);
        notifyDataSetChanged();
    }

    /** Same as setData. */
    public void setItems(List<T> data) {
        setData(data);
    }

    /** Same as setData, for the action list. */
    public void setActions(List<T> data) {
        setData(data);
    }

    /** Shows the given layout as a fixed first row above the items. */
    public void setHeaderLayout(@LayoutRes int layout) {
        headerLayout = layout;
        notifyDataSetChanged();
    }

    public abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent);

    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindItem(holder, position);
    }

    /** Binds row position; the default binds nothing. */
    public void onBindItem(RecyclerView.ViewHolder holder, int position) {
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            View header = LayoutInflater.from(parent.getContext()).inflate(headerLayout, parent, false);
            return new RecyclerView.ViewHolder(header) {
            };
        }
        return onCreateViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (headerLayout != 0) {
            // The header row binds nothing; item rows are numbered from 0 below it.
            if (position == 0) {
                return;
            }
            position--;
        }
        onBindItemViewHolder(holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        return headerLayout != 0 && position == 0 ? TYPE_HEADER : 0;
    }

    @Override
    public int getItemCount() {
        int count = items == null ? 0 : items.size();
        return headerLayout != 0 ? count + 1 : count;
    }
}
