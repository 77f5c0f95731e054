/*
 * Implements LoadingView with bodies that do nothing. The constructor only stores the context,
 * loadingView is never assigned, and getLoadingView returns null, so callers get no view to show.
 */
package com.baidu.media;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;

public class LoadingViewHolder implements LoadingView {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Context context;
    public View loadingView;

    @Override
    public void onDetachedWindow() {
    }

    @Override
    public void bindRootView(ViewGroup parent, int position) {
    }

    @Override
    public void dismissLoading() {
    }

    @Override
    public View getLoadingView() {
        return null;
    }

    public void release() {
    }

    @Override
    public void setLayoutSelfCenter() {
    }

    @Override
    public void setLayoutMarginTop(int marginTop) {
    }

    public LoadingViewHolder(Context context2) {
        this.context = context2;
    }

    @Override
    public void showLoading(Object... params) {
    }

    public void attachRootView() {
    }
}
