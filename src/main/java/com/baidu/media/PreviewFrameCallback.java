/*
 * Delivers a camera preview frame to a handler. The message carries the FrameSource's frame size
 * as arg1 and arg2 and the frame bytes as obj. The handler is then cleared, so setHandler must be
 * called again before another frame is forwarded. When oneShot is false, the callback unregisters
 * itself from the camera on the first frame it receives.
 */
package com.baidu.media;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * Camera preview frame callback.
 */
public final class PreviewFrameCallback implements Camera.PreviewCallback {
    private final FrameSource sizeProvider;
    private final boolean oneShot;
    private Handler handler;
    private int messageWhat;
    private static final String TAG = "j45";

    PreviewFrameCallback(FrameSource provider, boolean oneShot) {
        this.sizeProvider = provider;
        this.oneShot = oneShot;
    }

    void setHandler(Handler previewHandler, int previewMessage) {
        this.handler = previewHandler;
        this.messageWhat = previewMessage;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // The frame size is read on every callback, even when no handler is set.
        Point cameraResolution = sizeProvider.getFrameSize();
        if (!oneShot) {
            camera.setPreviewCallback(null);
        }
        if (handler != null) {
            Message message = handler.obtainMessage(messageWhat, cameraResolution.x, cameraResolution.y, data);
            message.sendToTarget();
            // A later frame arriving without a fresh setHandler is only logged.
            handler = null;
        } else {
            Log.d(TAG, "Got preview callback, but no handler for it");
        }
    }
}
