package com.baidu.media;

import android.view.View;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Decides whether a {@link PtrFrameLayout} may start refreshing and handles the start of a refresh.
 */
public interface PtrHandler {

    /**
     * Check can do refresh or not.
     */
    boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header);

    /**
     * When refresh begin
     */
    void onRefreshBegin(final PtrFrameLayout frame);
}
