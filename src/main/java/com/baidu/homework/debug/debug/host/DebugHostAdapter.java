/*
 * Backs a RecyclerView with a list of DebugItemData rows, each shown by a DebugHostHolder. Callers
 * fill the list through setData or refreshData. RecyclerView then calls getItemCount,
 * onCreateViewHolder and the untyped onBindViewHolder, which hand off to createDebugHolder and to
 * the typed onBindViewHolder, which passes the row's data to the holder. The click listener is
 * stored here and handed to each holder when it is created. Each method first asks the Robust
 * PatchProxy whether a patch replaces it, and uses the patch's outcome instead of its own body
 * when isSupported is true.
 */
package com.baidu.homework.debug.debug.host;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.homework.debug.debug.DebugBaseHolder;
import com.baidu.homework.debug.debug.DebugItemData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class DebugHostAdapter extends RecyclerView.Adapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final Context mContext;
    /**
     * Passed to each holder when it is created, so replacing it later does not reach holders
     * already built.
     */
    private DebugBaseHolder.DebugItemClickListener clickListener;
    /**
     * Owned by the adapter; setData and refreshData replace its contents in place rather than
     * swapping the reference, so the list returned by getDataList stays the same object.
     */
    private final List<DebugItemData> mDataList = new ArrayList<>();

    public DebugHostAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Only one listener is kept: a second call replaces the first, and null clears it for holders
     * created afterwards.
     */
    public void addOnItemClickListener(DebugBaseHolder.DebugItemClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Returns the live internal list, not a copy; changing it directly triggers no notification,
     * so the caller must notify the adapter itself.
     */
    public List<DebugItemData> getDataList() {
        return mDataList;
    }

    /**
     * Every row uses the same view type, so onCreateViewHolder receives 0 for each row.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect2, false, 10150, new Class[0], Integer.TYPE);
        // Without a patch the count is the size of the backing list, which is zero until data has
        // been set.
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : this.mDataList.size();
    }

    /**
     * RecyclerView calls this untyped override; the cast holds as long as onCreateViewHolder
     * produces DebugBaseHolder instances, as createDebugHolder does.
     */
    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect2, false, 10153, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        onBindViewHolder((DebugBaseHolder) holder, position);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect2, false, 10154, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        return proxy.isSupported ? (RecyclerView.ViewHolder) proxy.result : createDebugHolder(parent, viewType);
    }

    @SuppressLint({"NotifyDataSetChanged"})
    public void refreshData(List<DebugItemData> data) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect2, false, 10152, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Clearing and then adding copies the given elements, so later changes to the caller's
        // list don't show here; a null list throws at addAll after the old rows are already gone.
        this.mDataList.clear();
        this.mDataList.addAll(data);
        // Marks every row as possibly changed, so all visible rows are rebound.
        notifyDataSetChanged();
    }

    public void setData(List<DebugItemData> data) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect2, false, 10151, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same replacement as refreshData but with no notify call, so an attached RecyclerView
        // keeps showing the old rows until something notifies it.
        this.mDataList.clear();
        this.mDataList.addAll(data);
    }

    public void onBindViewHolder(@NonNull DebugBaseHolder holder, int position) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect2, false, 10149, new Class[]{DebugBaseHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // position indexes mDataList directly; RecyclerView only binds positions below
        // getItemCount.
        holder.onBindViewHolder(this.mDataList.get(position), position);
    }

    @NonNull
    public DebugBaseHolder createDebugHolder(@NonNull ViewGroup parent, int viewType) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect2, false, 10148, new Class[]{ViewGroup.class, Integer.TYPE}, DebugBaseHolder.class);
        // Each holder receives the context, the parent and the listener value held at this moment.
        return proxy.isSupported ? (DebugBaseHolder) proxy.result : new DebugHostHolder(this.mContext, parent, this.clickListener);
    }
}
