package com.baidu.media;

/**
 * Camera lifecycle events. An open failure carries a message, a focus failure does not.
 */
public interface CameraStatusCallback {
    void onCameraLightChange(boolean on);

    void onCameraOpenComplete();

    void onCameraOpenFailed(String message);

    void onFocusFailed();
}
