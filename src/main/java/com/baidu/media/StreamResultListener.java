/*
 * Single-method callback that receives a SurfaceView as its result.
 */
package com.baidu.media;

import android.view.SurfaceView;

public interface StreamResultListener {
    void createStreamResult(SurfaceView surfaceView);
}
