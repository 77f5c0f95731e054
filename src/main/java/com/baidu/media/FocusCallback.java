package com.baidu.media;

/**
 * Receives the camera preview's focus events: a focus starts (automatic, or at a tapped point),
 * ends with or without success, or is cancelled. Coordinates are in preview view pixels.
 */
public interface FocusCallback {
    void onFocusCancle();

    void onFocusEnd(float x, float y, boolean success);

    void onFocusStart(boolean autoFocus, float x, float y);
}
