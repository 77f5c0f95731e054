/*
 * Single-method callback that hands back the SurfaceViews produced for a created stream.
 */
package com.baidu.media;

import android.view.SurfaceView;

/**
 * CreateStream 时候的回调
 */
public interface StreamCallback {
    void createStreamResult(SurfaceView[] surfaceViews);
}
