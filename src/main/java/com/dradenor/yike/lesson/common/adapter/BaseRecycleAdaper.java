/*
 * Generic RecyclerView adapter that keeps a list of items and leaves the layout choice and the
 * binding of each row to subclasses. RecyclerView calls onCreateViewHolder, which goes through
 * createRecycViewHolder to inflate getLayoutId(viewType) into a RecycViewHolder. Its
 * onBindViewHolder then casts the holder and passes the item at that position to convert. Each
 * method first asks PatchProxy whether a hot patch handles the call, and if so returns the patch's
 * result instead of running its own body.
 */
package com.dradenor.yike.lesson.common.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public abstract class BaseRecycleAdaper<T> extends RecyclerView.Adapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays null until setmDatas is called; every reader treats null as an empty list.
     */
    private List<T> mDatas;

    public abstract void convert(RecycViewHolder viewHolder, T item, int position);

    public abstract int getLayoutId(int viewType);


    public RecycViewHolder createRecycViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 59962, new Class[]{ViewGroup.class, Integer.TYPE}, RecycViewHolder.class);
        if (proxy.isSupported) {
            return (RecycViewHolder) proxy.result;
        }
        // The cast holds because get builds a new RecycViewHolder whenever it is not patched.
        return (RecycViewHolder) RecycViewHolder.get(parent, getLayoutId(viewType));
    }


    public void onBindViewHolder(RecycViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 59963, new Class[]{RecycViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        convert(holder, getItem(position), position);
    }



    public T getItem(int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 59964, new Class[]{Integer.TYPE}, Object.class);
        if (proxy.isSupported) {
            return (T) proxy.result;
        } else if (this.mDatas == null || position >= this.mDatas.size()) {
            return null;
        } else {
            return this.mDatas.get(position);
        }
    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59965, new Class[0], Integer.TYPE);
        // A null list counts as zero rows, so RecyclerView asks for no holders before data is set.
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : this.mDatas == null ? 0 : this.mDatas.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 59966, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Every holder comes from onCreateViewHolder, which always builds a RecycViewHolder unless
        // patched, so this cast is expected to succeed.
        onBindViewHolder((RecycViewHolder) holder, position);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 59967, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        return proxy.isSupported ? (RecyclerView.ViewHolder) proxy.result : createRecycViewHolder(parent, viewType);
    }

    /**
     * Stores the list as given and does not notify RecyclerView, so the caller must trigger a
     * refresh after changing data.
     */
    public void setmDatas(List<T> list) {
        this.mDatas = list;
    }
}
