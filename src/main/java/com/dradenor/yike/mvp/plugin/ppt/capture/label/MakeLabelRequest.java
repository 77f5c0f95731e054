/*
 * Callbacks that deliver a captured bitmap and report whether label-making is active.
 */
package com.dradenor.yike.mvp.plugin.ppt.capture.label;

import android.graphics.Bitmap;

public interface MakeLabelRequest {

    void captureSuccess(Bitmap bitmap);

    boolean isMakeLabel();
}
