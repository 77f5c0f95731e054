/*
 * Binds a list of PlayerSettings to adapter rows. setItems copies a non-empty list into the
 * adapter's own list and notifies observers. getCount, getItem and getView then read that list by
 * position through getEntry. Rows are recycled by keeping a ViewHolder2 in each inflated view's
 * tag. Most methods first offer the call to Robust's PatchProxy and return the patch's result when
 * it handles the call.
 */
package com.baidu.media;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class ListItemAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    /**
     * Starts empty and is only cleared and refilled, never reassigned, so getCount is 0 until the
     * first non-empty setItems.
     */
    private List<PlayerSettings> items = new ArrayList();

    /**
     * Caches the two text views of one row, so a recycled row skips findViewById.
     */
    public static class ViewHolder2 {
        public TextView countView;
        public TextView labelView;

        private ViewHolder2() {
        }
    }

    public ListItemAdapter(Context context) {
        this.context = context;
    }

    public PlayerSettings getEntry(int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 20596, new Class[]{Integer.TYPE}, PlayerSettings.class);
        if (result.isSupported) {
            return (PlayerSettings) result.result;
        }
        List<PlayerSettings> list = this.items;
        if (list == null) {
            return null;
        }
        // A position outside the list throws IndexOutOfBoundsException from the list itself.
        return list.get(i);
    }

    @Override // android.widget.Adapter
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20595, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        List<PlayerSettings> list = this.items;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override // android.widget.Adapter
    public Object getItem(int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 20598, new Class[]{Integer.TYPE}, Object.class);
        return result.isSupported ? result.result : getEntry(i);
    }

    @Override // android.widget.Adapter
    public long getItemId(int i) {
        // The position doubles as the id, so an id names a slot rather than a particular entry
        // across setItems calls.
        return i;
    }

    @Override // android.widget.Adapter
    @SuppressLint({"StringFormatInvalid"})
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder2 viewHolder2;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i), view, viewGroup}, this, changeQuickRedirect, false, 20597, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // A null view means a fresh row. It is inflated without a parent, its views are looked up
        // once, and the holder is stored in the tag. A recycled row takes its holder back from the
        // tag.
        if (view == null) {
            view = LayoutInflater.from(this.context).inflate(2131559945, (ViewGroup) null);
            viewHolder2 = new ViewHolder2();
            viewHolder2.countView = (TextView) view.findViewById(R.id.tv_class_name);
            viewHolder2.labelView = (TextView) view.findViewById(R.id.tv_change_class);
            view.setTag(viewHolder2);
        } else {
            viewHolder2 = (ViewHolder2) view.getTag();
        }
        PlayerSettings entry = getEntry(i);
        if (entry != null) {
            // The priority is formatted into a string resource as its argument, and the enabled
            // flag picks which of two background drawables the label gets.
            viewHolder2.countView.setText(this.context.getResources().getString(2131821426, Integer.valueOf(entry.priority)));
            viewHolder2.labelView.setText(entry.tag);
            if (entry.enabled) {
                viewHolder2.labelView.setBackgroundResource(2131232367);
            } else {
                viewHolder2.labelView.setBackgroundResource(2131232366);
            }
        }
        return view;
    }

    public void setItems(List<PlayerSettings> list) {
        // Null or empty input returns early, so the adapter keeps showing its previous entries
        // rather than clearing.
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 20594, new Class[]{List.class}, Void.TYPE).isSupported || list == null || list.size() == 0) {
            return;
        }
        // The contents are replaced in place, and notifyDataSetChanged makes the attached view
        // re-query the count and rows.
        this.items.clear();
        this.items.addAll(list);
        notifyDataSetChanged();
    }
}
