/*
 * Caches the child views of one row view by id, so findViewById runs once per id for that row.
 */
package com.dradenor.yike.senior.course.lessonbanner.widget;

import android.util.SparseArray;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.senior.base.BaseTodayCourseDelegate;

/**
 * 缓存 convertView 中按 id 查找到的子 View
 */
public class TodayCourseHolder implements BaseTodayCourseDelegate {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Keyed by view id, holding the result of each first lookup.
     */
    SparseArray<View> mViews;
    private View mConvertView;

    public TodayCourseHolder(View convertView) {
        mViews = new SparseArray<>();
        this.mConvertView = convertView;
    }

    @Override
    public View getView(int viewId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{viewId}, this, changeQuickRedirect, false, 79867, new Class[]{Integer.TYPE}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        // A cached null looks the same as a miss, so an id that is absent from the row is searched
        // again on every call.
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return view;
    }
}
