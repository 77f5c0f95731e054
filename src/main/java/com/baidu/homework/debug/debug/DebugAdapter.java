/*
 * Backs a RecyclerView list of debug rows. Callers fill it with refreshData or setData, and
 * RecyclerView then calls getItemCount, onCreateViewHolder and onBindViewHolder, where each row is
 * a DebugHolder drawing one DebugItemData. The adapter keeps its own list and copies incoming
 * entries into it. It passes the click listener to each holder when that holder is created. Most
 * methods first ask Robust's PatchProxy whether an installed patch handles the call, and if it
 * does they return the patch's result instead of running their body.
 */
package com.baidu.homework.debug.debug;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class DebugAdapter extends RecyclerView.Adapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Owned by the adapter: refreshData and setData clear it and copy entries in, so later changes
     * to the caller's list do not reach the screen.
     */
    private final List<DebugItemData> mDataList = new ArrayList<>();
    private final Context mContext;
    /**
     * Read only when a holder is created, so a listener set after rows exist reaches only holders
     * built afterwards.
     */
    private DebugBaseHolder.DebugItemClickListener clickListener;

    public DebugAdapter(Context context) {
        mContext = context;
    }

    public void addOnItemClickListener(DebugBaseHolder.DebugItemClickListener listener) {
        clickListener = listener;
    }

    /**
     * Returns the live internal list, so edits made through it show on screen only after the
     * caller notifies the adapter.
     */
    public List<DebugItemData> getDataList() {
        return mDataList;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void refreshData(List<DebugItemData> dataList) {
        if (PatchProxy.proxy(new Object[]{dataList}, this, changeQuickRedirect, false, 9999, new Class[]{List.class},
                void.class).isSupported) {
            return;
        }
        mDataList.clear();
        mDataList.addAll(dataList);
        notifyDataSetChanged();
    }

    /**
     * Same copy as refreshData but with no notify call, so the caller must notify itself or the
     * view keeps showing stale rows.
     */
    public void setData(List<DebugItemData> dataList) {
        if (PatchProxy.proxy(new Object[]{dataList}, this, changeQuickRedirect, false, 9998, new Class[]{List.class},
                void.class).isSupported) {
            return;
        }
        mDataList.clear();
        mDataList.addAll(dataList);
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9997, new Class[0],
                int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return mDataList.size();
    }

    /**
     * A single view type, so every row is built and recycled as the same DebugHolder layout.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    public void onBindViewHolder(@NonNull DebugBaseHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 9996,
                new Class[]{DebugBaseHolder.class, int.class}, void.class).isSupported) {
            return;
        }
        holder.onBindViewHolder(mDataList.get(position), position);
    }

    @NonNull
    public DebugBaseHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this,
                changeQuickRedirect, false, 9995, new Class[]{ViewGroup.class, int.class}, DebugBaseHolder.class);
        if (result.isSupported) {
            return (DebugBaseHolder) result.result;
        }
        return new DebugHolder(mContext, parent, clickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (PatchProxy.proxy(new Object[]{viewHolder, new Integer(position)}, this, changeQuickRedirect, false, 10000,
                new Class[]{RecyclerView.ViewHolder.class, int.class}, void.class).isSupported) {
            return;
        }
        // The cast holds because onCreateViewHolder builds holders only through createHolder,
        // which returns a DebugBaseHolder.
        onBindViewHolder((DebugBaseHolder) viewHolder, position);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this,
                changeQuickRedirect, false, 10001, new Class[]{ViewGroup.class, int.class},
                RecyclerView.ViewHolder.class);
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }
        return createHolder(parent, viewType);
    }
}
