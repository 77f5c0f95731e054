/*
 * Turns a camera bitmap into packed RGB bytes and asks NewAiSdkInvoker.getAttention for an integer
 * attention value. create sizes the reusable intValues and imgData buffers from the model input
 * size. recognizeImage reads the bitmap, logs the required and actual sizes, repacks the pixels
 * three bytes each into imgData and calls the SDK. A null bitmap or a failed pixel read returns
 * early with Result(2, 3). Otherwise, the value is returned with cameraInfo, the SDK's extra info
 * and its upload flag, and concurrent calls on one instance share both buffers.
 */
package com.syronix.ai.persondetect;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.util.Log;

import com.baidu.media.LiveStatEvents;
import com.baidu.media.StatLogger;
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

public class NewTFLiteAttentionDetectionAPIModel implements Classifier {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Used as the tag for the buffer-state log in recognizeImage.
     */
    private static final String TAG = "TFLiteHandDetectionAPI";

    // Pre-allocated buffers.
    private int[] intValues;

    private ByteBuffer imgData;


    private int inputHeight;
    private int inputWidth;

    private NewTFLiteAttentionDetectionAPIModel() {
    }

    /**
     * Creates a model whose input buffer holds the RGB bytes of an image of the given size.
     * @param inputHeight The input height of the model.
     * @param inputWidth  The input width of the model.
     */
    public static NewTFLiteAttentionDetectionAPIModel create(int inputHeight, int inputWidth) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inputHeight, inputWidth}, null, changeQuickRedirect, true, 17802, new Class[]{Integer.TYPE, Integer.TYPE}, NewTFLiteAttentionDetectionAPIModel.class);
        if (result.isSupported) {
            return (NewTFLiteAttentionDetectionAPIModel) result.result;
        }
        NewTFLiteAttentionDetectionAPIModel m = new NewTFLiteAttentionDetectionAPIModel();
        m.inputWidth = inputWidth;
        m.inputHeight = inputHeight;
        int numBytesPerChannel = 1;
        // Three one-byte channels per pixel, so a 160 x 120 input gives 160 * 120 * 3 = 57600
        // bytes.
        m.imgData = ByteBuffer.allocateDirect(inputWidth * inputHeight * 3 * numBytesPerChannel);
        m.imgData.order(ByteOrder.nativeOrder());
        // One ARGB int per input pixel; getPixels throws if the bitmap holds more pixels than
        // this.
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
    public OnRecognizeCallback.Result recognizeImage(final Bitmap bitmap, int cameraInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bitmap, new Integer(cameraInfo)}, this, changeQuickRedirect, false, 17803, new Class[]{Bitmap.class, Integer.TYPE}, OnRecognizeCallback.Result.class);
        if (result.isSupported) {
            return (OnRecognizeCallback.Result) result.result;
        }
        if (bitmap == null) {
            // A null bitmap gives the same result as the pixel-read failure path below.
            return new OnRecognizeCallback.Result(2, 3);
        }
        try {
            // Rows land with the bitmap's width as stride, but the loop reads with inputWidth, so
            // pixels line up only when the two widths match.
            bitmap.getPixels(intValues, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            StatLogger.log(LiveStatEvents.aiImageInfoLog, "result", "0", "requredW", "" + inputWidth, "requredH", "" + inputHeight,
                    "actualW", "" + bitmap.getWidth(), "actualH", "" + bitmap.getHeight());
        } catch (Exception e) {
            LogU.L.e("recognizeImage", "new ai sdk  concern 图片解析问题，" + "bitmap(w: " + bitmap.getWidth() + ", h: " + bitmap.getHeight() + "), input(" + inputWidth + ", " + inputHeight + ")");
            // The failure log carries result 1 and the exception message next to the required and
            // actual sizes.
            StatLogger.log(LiveStatEvents.aiImageInfoLog, "result", "1", "requredW", "" + inputWidth,
                    "requredH", "" + inputHeight,
                    "actualW", "" + bitmap.getWidth(), "actualH", "" + bitmap.getHeight(),
                    "erroMsg", e.getMessage());
            return new OnRecognizeCallback.Result(2, 3);
        }
        // Reached only after the pixel read succeeded.
        LogU.L.d("bitmapsize", "new ai sdk  w: " + bitmap.getWidth() + ", h: " + bitmap.getHeight());
        // Puts advance the position, so the buffer must be rewound before each refill or it would
        // overflow on the second call.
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
        // ByteBuffer.toString reports position, limit and capacity rather than contents; after the
        // loop, the position equals the capacity.
        Log.e(TAG, imgData.toString());
        NewAiSdkInvoker.InvokeResult invokeResult = NewAiSdkInvoker.getAttention(ImageUtils.getByteFromBuffer(imgData), inputWidth, inputHeight, 3, "image_attention", 2);
        // A missing value falls back to 2; the cast assumes any non-null value is an Integer.
        int attention = invokeResult.value == null ? 2 : (Integer) invokeResult.value;
        LogU.L.d("recognizeImage", "new ai sdk getAttention = " + attention + ",extraInfo: " + invokeResult.extraInfo + " , getIsUpload = " + invokeResult.upload);
        return new OnRecognizeCallback.Result(attention, cameraInfo, invokeResult.extraInfo, invokeResult.upload);
    }
}
