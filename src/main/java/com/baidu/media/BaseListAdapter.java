package com.baidu.media;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * ListView adapter that does the view-holder plumbing: each view type has a layout, a new row is
 * inflated from it and given a holder made by onCreateViewHolder (kept as the view's tag), and
 * every row, new or recycled, is filled by bindView with its position, holder and item.
 *
 * @param <T> item type
 * @param <H> holder type
 */
public abstract class BaseListAdapter<T, H extends BaseListAdapter.ViewHolder2> extends BaseAdapter {

    /** Marker of the objects that keep a row's child views. */
    public interface ViewHolder2 {
    }

    /** Holder kind used by list fragments and most item adapters. */
    public interface ItemHolder extends ViewHolder2 {
    }

    protected Context context;
    /** View type -> layout resource. */
    private final SparseIntArray layouts = new SparseIntArray();
    private int viewTypeCount = 1;

    /** One row layout, used for view type 0. */
    public BaseListAdapter(Context context, int layoutResId) {
        this.context = context;
        layouts.put(0, layoutResId);
    }

    /**
     * Several row layouts, each given as {viewType, layoutResId}; getItemViewType picks among
     * them. View types must be small non-negative ints.
     */
    public BaseListAdapter(Context context, int[]... typeLayouts) {
        this.context = context;
        int maxType = 0;
        for (int[] pair : typeLayouts) {
            layouts.put(pair[0], pair[1]);
            maxType = Math.max(maxType, pair[0]);
        }
        viewTypeCount = maxType + 1;
    }

    @Override
    public abstract T getItem(int position);

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return viewTypeCount;
    }

    /** Makes the holder of a freshly inflated row of the given view type. */
    public abstract H onCreateViewHolder(View view, int viewType);

    /** Fills a row's holder with the item at position. */
    public abstract void bindView(int position, H holder, T item);

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        View view = convertView;
        H holder;
        if (view == null || view.getTag() == null) {
            view = LayoutInflater.from(context).inflate(layouts.get(viewType), parent, false);
            holder = onCreateViewHolder(view, viewType);
            view.setTag(holder);
        } else {
            holder = (H) view.getTag();
        }
        bindView(position, holder, getItem(position));
        return view;
    }
}
