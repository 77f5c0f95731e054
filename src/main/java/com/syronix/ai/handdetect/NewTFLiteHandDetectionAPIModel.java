/*
 * Turns a camera bitmap into packed RGB bytes and passes them to NewAiSdkInvoker.getHand,
 * returning the string it reports. create sizes the reusable intValues and imgData buffers from
 * the model input size. recognizeImage fills intValues from the bitmap, repacks it three bytes per
 * pixel into imgData and calls the SDK with those bytes. The SDK's extra info and upload flag are
 * copied into the result, and the buffers are shared instance state across calls.
 */
package com.syronix.ai.handdetect;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.ai.NewAiSdkInvoker;
import com.dradenor.ai.Classifier;
import com.dradenor.ai.api.OnRecognizeCallback;
import com.dradenor.ai.utils.ImageUtils;
import com.dradenor.ai.utils.LogU;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class NewTFLiteHandDetectionAPIModel implements Classifier {

    /**
     * When PatchProxy.proxy reports isSupported for a call, its result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "TFLiteHandDetectionAPI";

    // Pre-allocated buffers.
    private int[] intValues;

    private ByteBuffer imgData;


    private int inputHeight;
    private int inputWidth;

    private NewTFLiteHandDetectionAPIModel() {
    }

    /**
     * Creates a model whose input buffer holds the RGB bytes of an image of the given size.
     * @param inputHeight The input height of the model.
     * @param inputWidth  The input width of the model.
     */
    public static NewTFLiteHandDetectionAPIModel create(int inputHeight, int inputWidth) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inputHeight, inputWidth}, null, changeQuickRedirect, true, 17800, new Class[]{Integer.TYPE, Integer.TYPE}, NewTFLiteHandDetectionAPIModel.class);
        if (result.isSupported) {
            return (NewTFLiteHandDetectionAPIModel) result.result;
        }
        NewTFLiteHandDetectionAPIModel m = new NewTFLiteHandDetectionAPIModel();
        m.inputWidth = inputWidth;
        m.inputHeight = inputHeight;
        int numBytesPerChannel = 1;
        // Three one-byte channels per pixel, so a 112 x 112 input gives 112 * 112 * 3 = 37632
        // bytes.
        m.imgData = ByteBuffer.allocateDirect(inputWidth * inputHeight * 3 * numBytesPerChannel);
        m.imgData.order(ByteOrder.nativeOrder());
        m.intValues = new int[m.inputWidth * m.inputHeight];

        return m;
    }

    @Override
    public void enableStatLogging(final boolean logStats) {
    }

    @Override
    public String getStatString() {
        return "";
    }

    @Override
    public void close() {
    }

    @SuppressLint("NewApi")
    @Override
    public OnRecognizeCallback.Result<String> recognizeImage(final Bitmap bitmap, int cameraInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bitmap, new Integer(cameraInfo)}, this, changeQuickRedirect, false, 17801, new Class[]{Bitmap.class, Integer.TYPE}, OnRecognizeCallback.Result.class);
        if (result.isSupported) {
            return (OnRecognizeCallback.Result) result.result;
        }
        if (bitmap == null){
            // A null bitmap yields an empty-string result with 0 in place of cameraInfo.
            return new OnRecognizeCallback.Result<String>("", 0);
        }
        // No exception is caught here, so a bitmap with more pixels than intValues holds makes
        // getPixels throw to the caller. The loop reads rows with stride inputWidth, so the bitmap
        // must be exactly inputWidth wide for rows to line up.
        bitmap.getPixels(intValues, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // Rewinding resets the position that the previous call's puts advanced; without it, the
        // puts would overflow the buffer.
        imgData.rewind();
        for (int i = 0; i < inputHeight; ++i) {
            for (int j = 0; j < inputWidth; ++j) {
                int pixelValue = intValues[i * inputWidth + j];
                //R G B
                imgData.put((byte) ((pixelValue & 0xFF0000) >> 16));
                imgData.put((byte) ((pixelValue & 0xFF00) >> 8));
                imgData.put((byte) (pixelValue & 0xFF));
            }
        }
        //getHand
        NewAiSdkInvoker.InvokeResult invokeResult = NewAiSdkInvoker.getHand(ImageUtils.getByteFromBuffer(imgData), inputWidth, inputHeight, 3,"image_hand", 2);
        // A null value becomes an empty string; the cast assumes any non-null value is a String.
        String hand = invokeResult.value == null ? "" : (String) invokeResult.value;
        LogU.L.d("recognizeresult", "new ai sdk getHand hand: " + hand + ",extraInfo: " + invokeResult.extraInfo + " , getIsUpload = " + invokeResult.upload);
        return new OnRecognizeCallback.Result<String>(hand, cameraInfo, invokeResult.extraInfo, invokeResult.upload);
    }
}
