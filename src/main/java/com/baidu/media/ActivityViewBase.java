package com.baidu.media;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * A view of the debug pages built for an activity: {@link #initView} makes its root view (on the first
 * {@link #getView}), {@link #release} lets it free what it holds ({@link #onRelease}) and drops the view.
 */
public abstract class ActivityViewBase {
    protected Activity activity;
    protected ViewGroup rootView;

    public ActivityViewBase(Activity activity) {
        this.activity = activity;
    }

    /** Builds {@link #rootView}. */
    public void initView() {
    }

    /** Frees what the view holds; called by {@link #release}. */
    public void onRelease() {
    }

    /** The root view, built on the first call. */
    public View getView() {
        if (rootView == null) {
            initView();
        }
        return rootView;
    }

    public void release() {
        onRelease();
        if (rootView != null && rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        rootView = null;
    }
}
