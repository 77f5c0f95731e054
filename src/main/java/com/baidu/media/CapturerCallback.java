/*
 * Declares the callbacks for capture events: one per delivered frame, one with a start success
 * flag, and one for stop.
 */
package com.baidu.media;

public interface CapturerCallback {

    void onFrameCaptured(ErrorInfo2 frame);

    void onCapturerStarted(boolean success);

    void onCapturerStopped();
}
