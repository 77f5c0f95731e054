package com.dradenor.ai.distancedetact;

import android.content.res.AssetManager;
import android.graphics.Bitmap;

import com.dradenor.ai.Classifier;
import com.dradenor.ai.TfLiteRuntime;
import com.dradenor.ai.api.OnRecognizeCallback;

import java.io.IOException;

/**
 * Face distance (angle) detection on a TensorFlow Lite model. create() opens the model through
 * TfLiteRuntime; without the TensorFlow Lite runtime in the build it throws IOException and no
 * detector exists.
 */
public class TFLiteDistanceDetectionAPIModel implements Classifier {

    private TFLiteDistanceDetectionAPIModel() {
    }

    /**
     * @param assetModel  the model's file name in the assets
     * @param modelPath   the decrypted model file on disk, preferred over the asset
     * @param quantized   whether the model takes 8-bit input
     */
    public static TFLiteDistanceDetectionAPIModel create(AssetManager assets, String assetModel, String modelPath,
                                                     int inputHeight, int inputWidth, boolean quantized) throws IOException {
        TfLiteRuntime.openModel(assets, assetModel, modelPath);
        return new TFLiteDistanceDetectionAPIModel();
    }

    @Override
    public OnRecognizeCallback.Result recognizeImage(Bitmap bitmap, int cameraInfo) {
        throw new IllegalStateException("Distance detection model is not open");
    }

    /** Distance check against a fixed face proportion of the image instead of the camera info. */
    public OnRecognizeCallback.Result recognizePureImage(Bitmap bitmap, float faceProportion) {
        throw new IllegalStateException("Distance detection model is not open");
    }

    @Override
    public void enableStatLogging(boolean logStats) {
    }

    @Override
    public String getStatString() {
        return "";
    }

    @Override
    public void close() {
    }
}
