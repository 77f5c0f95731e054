/*
 * ViewHolder that wraps one inflated item view and caches child views by id, so repeated getView
 * calls for the same id while binding run findViewById only once. The static get method inflates
 * the layout and wraps the result in a new holder. Binding code then reads child views through
 * getView.
 */
package com.dradenor.yike.lesson.common.adapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.senior.base.BaseTodayCourseDelegate;

public class RecycViewHolder extends RecyclerView.ViewHolder implements BaseTodayCourseDelegate {
    public static ChangeQuickRedirect changeQuickRedirect;
    private View mConvertView;
    private SparseArray<View> mViews;

    public static BaseTodayCourseDelegate get(ViewGroup parent, int layoutId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parent, new Integer(layoutId)}, null, changeQuickRedirect, true, 59968, new Class[]{ViewGroup.class, Integer.TYPE}, BaseTodayCourseDelegate.class);
        // Inflates with attachToRoot false, taking layout params from parent, because RecyclerView
        // attaches item views itself.
        return proxy.isSupported ? (BaseTodayCourseDelegate) proxy.result : new RecycViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    public RecycViewHolder(View itemView) {
        super(itemView);
        this.mConvertView = itemView;
        this.mViews = new SparseArray<>();
    }


    @Override
    public View getView(int viewId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(viewId)}, this, changeQuickRedirect, false, 59969, new Class[]{Integer.TYPE}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        View view = this.mViews.get(viewId);
        // An id that findViewById cannot find is stored as null. SparseArray reads it back as
        // absent, so it is searched again on every call.
        if (view == null) {
            view = this.mConvertView.findViewById(viewId);
            this.mViews.put(viewId, view);
        }
        return view;
    }
}
