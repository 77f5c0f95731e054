package com.dradenor.ai;

import android.graphics.Bitmap;

import com.dradenor.ai.api.OnRecognizeCallback;

/**
 * An on-device detection model (hand, distance/face, attention ...): runs on one camera image and
 * gives its result; the run statistics can be logged and read; close frees the model.
 */
public interface Classifier {
    /**
     * @param bitmap     the camera image, already scaled to the model input
     * @param cameraInfo the camera's orientation / facing information of that image
     */
    OnRecognizeCallback.Result recognizeImage(Bitmap bitmap, int cameraInfo);

    void enableStatLogging(boolean logStats);

    String getStatString();

    void close();
}
