/*
 * Callback that receives a SurfaceView once one has been generated.
 */
package com.dradenor.yike.mvp.mix.service.teacher;

import android.view.SurfaceView;

public interface StreamEventListener {

    void onGenerateSurfaceView(SurfaceView surfaceView);
}
