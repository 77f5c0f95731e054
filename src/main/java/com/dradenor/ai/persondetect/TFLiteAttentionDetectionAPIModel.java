/*
 * Instances come only from create, after which recognizeImage may run any number of times and
 * close comes last, since close shuts both interpreters that every recognition uses. Each
 * recognition brackets its work between ZybAISDK.predictStart and predictEnd. The ZybPersonInfo
 * returned by ZybAISDK.getZybPersonInfo is the state shared between the person pass and the
 * attention pass: getPersonList fills its cut-outs, and the loop then reads them back by index.
 */
package com.dradenor.ai.persondetect;

import android.content.res.AssetManager;
import android.graphics.Bitmap;

import com.dradenor.ai.Classifier;
import com.dradenor.ai.TfLiteRuntime;
import com.dradenor.ai.ZybAISDK;
import com.dradenor.ai.api.OnRecognizeCallback;

import org.tensorflow.lite.Interpreter;

import java.io.IOException;

/**
 * Attention detection on two TensorFlow Lite models: the person model finds the persons of the image,
 * ZybAISDK.getPersonList cuts them out (ZybPersonInfo), the attention model runs on each cut-out, and
 * ZybAISDK.getAttention gives the attention value from those results.
 */
public class TFLiteAttentionDetectionAPIModel implements Classifier {

    /**
     * Both interpreters are opened in create and released together in close.
     */
    private Interpreter personInterpreter;
    private Interpreter attentionInterpreter;
    private int inputHeight;
    private int inputWidth;
    /**
     * One flag governs the input of both models, because both runs pass it to TfLiteRuntime.input.
     */
    private boolean quantized;

    /**
     * Private, so every instance is built by create, which sets all fields.
     */
    private TFLiteAttentionDetectionAPIModel() {
    }

    public static TFLiteAttentionDetectionAPIModel create(AssetManager assets, String personAssetModel, String attentionAssetModel,
                                                          String personModelPath, String attentionModelPath,
                                                          int inputHeight, int inputWidth, boolean quantized) throws IOException {
        TFLiteAttentionDetectionAPIModel m = new TFLiteAttentionDetectionAPIModel();
        m.personInterpreter = TfLiteRuntime.openModel(assets, personAssetModel, personModelPath);
        // If the attention model fails to open, the already opened person interpreter is closed
        // before the exception is rethrown, so a failed create leaves no open interpreter behind.
        try {
            m.attentionInterpreter = TfLiteRuntime.openModel(assets, attentionAssetModel, attentionModelPath);
        } catch (IOException e) {
            m.personInterpreter.close();
            throw e;
        }
        m.inputHeight = inputHeight;
        m.inputWidth = inputWidth;
        m.quantized = quantized;
        return m;
    }

    @Override
    public OnRecognizeCallback.Result recognizeImage(Bitmap bitmap, int cameraInfo) {
        // A null bitmap returns result code 2 at once, without touching either model or ZybAISDK.
        if (bitmap == null) {
            return new OnRecognizeCallback.Result(2, cameraInfo);
        }
        ZybAISDK.predictStart();
        // The model-sized RGB bytes feed the person model and are also passed to getPersonList,
        // which cuts the persons out of them.
        byte[] rgb = TfLiteRuntime.rgb(bitmap, inputWidth, inputHeight);
        float[][][] persons = TfLiteRuntime.run(personInterpreter, TfLiteRuntime.input(rgb, quantized));
        // With a second model output, its first row supplies the lengths; with only one output,
        // the length is the row count of output 0, so 10 rows give {10}.
        float[] personLen = persons.length > 1 ? persons[1][0] : new float[]{persons[0].length};
        ZybAISDK.ZybPersonInfo info = ZybAISDK.getZybPersonInfo();
        int count = ZybAISDK.getPersonList(rgb, inputWidth, inputHeight, 0, persons[0], personLen,
                new float[]{inputWidth, inputHeight}, bitmap.getWidth(), info);
        // Clamps the count to the total reported in ZybPersonInfo and to the number of cut-outs
        // present, so the loop never indexes past p_res_images; count 5, p_res_len 3 and 4 images
        // give 3.
        count = info.p_res_images == null ? 0 : Math.min(Math.min(count, info.p_res_len), info.p_res_images.length);
        int[][] trValue = new int[count][];
        for (int i = 0; i < count; i++) {
            float[][] out = TfLiteRuntime.run(attentionInterpreter, TfLiteRuntime.input(info.p_res_images[i], quantized))[0];
            // Flattens the first attention output row by row, rounding each value: a 2x3 output
            // gives 6 ints, and index 4 reads out[1][1]. An empty output gives an empty array, and
            // the inner loop is skipped.
            trValue[i] = new int[out.length * (out.length > 0 ? out[0].length : 0)];
            for (int k = 0; k < trValue[i].length; k++) {
                trValue[i][k] = Math.round(out[k / out[0].length][k % out[0].length]);
            }
        }
        int attention = ZybAISDK.getAttention(trValue, count);
        ZybAISDK.predictEnd();
        // getExtraInformation is read after predictEnd and travels in the result together with the
        // attention value.
        return new OnRecognizeCallback.Result(attention, cameraInfo, ZybAISDK.getExtraInformation());
    }

    /**
     * No statistics are kept, so the flag is ignored.
     */
    @Override
    public void enableStatLogging(boolean logStats) {
    }

    @Override
    public String getStatString() {
        return "";
    }

    @Override
    public void close() {
        // Releases both interpreters opened in create; recognizeImage relies on them.
        personInterpreter.close();
        attentionInterpreter.close();
    }
}
