package com.dradenor.ai.persondetect;

import android.content.res.AssetManager;
import android.graphics.Bitmap;

import com.dradenor.ai.Classifier;
import com.dradenor.ai.TfLiteRuntime;
import com.dradenor.ai.api.OnRecognizeCallback;

import java.io.IOException;

/**
 * Attention detection on two TensorFlow Lite models (person detection, then attention). create()
 * opens both through TfLiteRuntime; without the TensorFlow Lite runtime in the build it throws
 * IOException and no detector exists.
 */
public class TFLiteAttentionDetectionAPIModel implements Classifier {

    private TFLiteAttentionDetectionAPIModel() {
    }

    public static TFLiteAttentionDetectionAPIModel create(AssetManager assets, String personAssetModel, String attentionAssetModel,
                                                          String personModelPath, String attentionModelPath,
                                                          int inputHeight, int inputWidth, boolean quantized) throws IOException {
        TfLiteRuntime.openModel(assets, personAssetModel, personModelPath);
        TfLiteRuntime.openModel(assets, attentionAssetModel, attentionModelPath);
        return new TFLiteAttentionDetectionAPIModel();
    }

    @Override
    public OnRecognizeCallback.Result recognizeImage(Bitmap bitmap, int cameraInfo) {
        throw new IllegalStateException("Attention detection model is not open");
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
