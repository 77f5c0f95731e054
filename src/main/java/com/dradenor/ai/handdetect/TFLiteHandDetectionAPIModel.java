package com.dradenor.ai.handdetect;

import android.content.res.AssetManager;
import android.graphics.Bitmap;

import com.dradenor.ai.Classifier;
import com.dradenor.ai.TfLiteRuntime;
import com.dradenor.ai.ZybAISDK;
import com.dradenor.ai.api.OnRecognizeCallback;

import org.tensorflow.lite.Interpreter;

import java.io.IOException;

/**
 * Hand (gesture) detection: a TensorFlow Lite model finds the hands in the image, and ZybAISDK.getHand
 * turns its output into the hand label. The model's first output holds one row per hand found; its
 * second, when it has one, the 2-D key points as (x, y) pairs.
 */
public class TFLiteHandDetectionAPIModel implements Classifier {

    private Interpreter interpreter;
    private int inputHeight;
    private int inputWidth;
    private boolean quantized;

    private TFLiteHandDetectionAPIModel() {
    }

    /**
     * @param assetModel  the model's file name in the assets
     * @param modelPath   the decrypted model file on disk, preferred over the asset
     * @param quantized   whether the model takes 8-bit input
     */
    public static TFLiteHandDetectionAPIModel create(AssetManager assets, String assetModel, String modelPath,
                                                     int inputHeight, int inputWidth, boolean quantized) throws IOException {
        TFLiteHandDetectionAPIModel m = new TFLiteHandDetectionAPIModel();
        m.interpreter = TfLiteRuntime.openModel(assets, assetModel, modelPath);
        m.inputHeight = inputHeight;
        m.inputWidth = inputWidth;
        m.quantized = quantized;
        return m;
    }

    @Override
    public OnRecognizeCallback.Result<String> recognizeImage(Bitmap bitmap, int cameraInfo) {
        if (bitmap == null) {
            return new OnRecognizeCallback.Result<String>("", cameraInfo);
        }
        ZybAISDK.predictStart();
        byte[] rgb = TfLiteRuntime.rgb(bitmap, inputWidth, inputHeight);
        float[][][] out = TfLiteRuntime.run(interpreter, TfLiteRuntime.input(rgb, quantized));
        float[][] points = out.length > 1 ? out[1] : new float[0][0];
        float[] xs = new float[points.length];
        float[] ys = new float[points.length];
        for (int i = 0; i < points.length; i++) {
            xs[i] = points[i][0];
            ys[i] = points[i].length > 1 ? points[i][1] : 0f;
        }
        String hand = ZybAISDK.getHand(rgb, cameraInfo, out[0].length, 0, out[0], xs, ys,
                bitmap.getWidth() / (float) inputWidth);
        ZybAISDK.predictEnd();
        return new OnRecognizeCallback.Result<String>(hand == null ? "" : hand, cameraInfo, ZybAISDK.getExtraInformation());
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
