package com.dradenor.ai.distancedetact;

import android.content.res.AssetManager;
import android.graphics.Bitmap;

import com.dradenor.ai.Classifier;
import com.dradenor.ai.TfLiteRuntime;
import com.dradenor.ai.ZybAISDK;
import com.dradenor.ai.api.AiManager;
import com.dradenor.ai.api.OnRecognizeCallback;

import org.tensorflow.lite.Interpreter;

import java.io.IOException;

/**
 * Face distance (angle) detection: a TensorFlow Lite model gives the face points of the image (its
 * first output, one row per point), and ZybAISDK.getDistance / getDistancePure decide from them
 * whether the face is too near.
 */
public class TFLiteDistanceDetectionAPIModel implements Classifier {

    private Interpreter interpreter;
    private int inputHeight;
    private int inputWidth;
    private boolean quantized;

    private TFLiteDistanceDetectionAPIModel() {
    }

    /**
     * @param assetModel  the model's file name in the assets
     * @param modelPath   the decrypted model file on disk, preferred over the asset
     * @param quantized   whether the model takes 8-bit input
     */
    public static TFLiteDistanceDetectionAPIModel create(AssetManager assets, String assetModel, String modelPath,
                                                     int inputHeight, int inputWidth, boolean quantized) throws IOException {
        TFLiteDistanceDetectionAPIModel m = new TFLiteDistanceDetectionAPIModel();
        m.interpreter = TfLiteRuntime.openModel(assets, assetModel, modelPath);
        m.inputHeight = inputHeight;
        m.inputWidth = inputWidth;
        m.quantized = quantized;
        return m;
    }

    @Override
    public OnRecognizeCallback.Result recognizeImage(Bitmap bitmap, int cameraInfo) {
        return recognize(bitmap, cameraInfo, null);
    }

    /** Distance check against a fixed face proportion of the image instead of the camera info. */
    public OnRecognizeCallback.Result recognizePureImage(Bitmap bitmap, float faceProportion) {
        return recognize(bitmap, AiManager.DISTANCE_YAYA, faceProportion);
    }

    private OnRecognizeCallback.Result recognize(Bitmap bitmap, int type, Float faceProportion) {
        if (bitmap == null) {
            return new OnRecognizeCallback.Result(false, type);
        }
        ZybAISDK.predictStart();
        byte[] rgb = TfLiteRuntime.rgb(bitmap, inputWidth, inputHeight);
        float[][] points = TfLiteRuntime.run(interpreter, TfLiteRuntime.input(rgb, quantized))[0];
        int sizeFactor = Math.round(bitmap.getWidth() / (float) inputWidth);
        boolean near = faceProportion == null
                ? ZybAISDK.getDistance(rgb, inputWidth, inputHeight, bitmap.getWidth(), points, points.length, sizeFactor)
                : ZybAISDK.getDistancePure(rgb, inputWidth, inputHeight, bitmap.getWidth(), points, points.length, sizeFactor, faceProportion);
        ZybAISDK.predictEnd();
        return new OnRecognizeCallback.Result(near, type, ZybAISDK.getExtraInformation());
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
        interpreter.close();
    }
}
