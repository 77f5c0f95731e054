/*
 * Callback for timestamped rotation arrays, plus a signal that motion has reset.
 */
package com.baidu.media;

public interface CameraMotionListener {
    void onCameraMotion(long timestamp, float[] rotation);

    void onCameraMotionReset();
}
