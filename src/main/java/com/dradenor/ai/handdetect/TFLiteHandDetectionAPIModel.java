package com.dradenor.ai.handdetect;

import android.content.res.AssetManager;
import android.graphics.Bitmap;

import com.dradenor.ai.Classifier;
import com.dradenor.ai.TfLiteRuntime;
import com.dradenor.ai.api.OnRecognizeCallback;

import java.io.IOException;

/**
 * Hand (gesture) detection on a TensorFlow Lite model. create() opens the model through
 * TfLiteRuntime; without the TensorFlow Lite runtime in the build it throws IOException and no
 * detector exists.
 */
public class TFLiteHandDetectionAPIModel implements Classifier {

    private TFLiteHandDetectionAPIModel() {
    }

    /**
     * @param assetModel  the model's file name in the assets
     * @param modelPath   the decrypted model file on disk, preferred over the asset
     * @param quantized   whether the model takes 8-bit input
     */
    public static TFLiteHandDetectionAPIModel create(AssetManager assets, String assetModel, String modelPath,
                                                     int inputHeight, int inputWidth, boolean quantized) throws IOException {
        TfLiteRuntime.openModel(assets, assetModel, modelPath);
        return new TFLiteHandDetectionAPIModel();
    }

    @Override
    public OnRecognizeCallback.Result<String> recognizeImage(Bitmap bitmap, int cameraInfo) {
        throw new IllegalStateException("Hand detection model is not open");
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
