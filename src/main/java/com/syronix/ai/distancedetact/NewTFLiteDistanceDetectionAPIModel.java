/*
 * Turns a camera bitmap into packed RGB bytes and asks NewAiSdkInvoker.getDistance whether the
 * subject is near. create sizes two reusable buffers from the model input size. recognizeImage
 * reads the bitmap into intValues, repacks it into imgData and passes the bytes to the SDK. It
 * returns the near flag together with the SDK's extra info and upload flag. Both buffers are
 * shared instance state, so overlapping calls on one instance write into the same arrays.
 */
package com.syronix.ai.distancedetact;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;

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

public class NewTFLiteDistanceDetectionAPIModel implements Classifier {

    /**
     * Each PatchProxy.proxy call below reads this static hook; when the proxy reports isSupported,
     * its result is returned in place of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "TFLiteFaceDetectionAPI";

    // Pre-allocated buffers.
    private int[] intValues;

    /**
     * Direct buffer of inputWidth * inputHeight * 3 bytes, refilled on every recognizeImage call.
     */
    private ByteBuffer imgData;


    private int inputHeight;
    private int inputWidth;

    private NewTFLiteDistanceDetectionAPIModel() {
    }

    /**
     * Creates a model whose input buffer holds the RGB bytes of an image of the given size.
     * @param inputHeight The input height of the model.
     * @param inputWidth  The input width of the model.
     */
    public static NewTFLiteDistanceDetectionAPIModel create(int inputHeight, int inputWidth) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inputHeight, inputWidth}, null, changeQuickRedirect, true, 17798, new Class[]{Integer.TYPE, Integer.TYPE}, NewTFLiteDistanceDetectionAPIModel.class);
        if (result.isSupported) {
            return (NewTFLiteDistanceDetectionAPIModel) result.result;
        }
        NewTFLiteDistanceDetectionAPIModel m = new NewTFLiteDistanceDetectionAPIModel();
        m.inputWidth = inputWidth;
        m.inputHeight = inputHeight;
        int numBytesPerChannel = 1;
        // One byte per channel and three channels, so a 224 x 224 input gives 224 * 224 * 3 =
        // 150528 bytes.
        m.imgData = ByteBuffer.allocateDirect(inputWidth * inputHeight * 3 * numBytesPerChannel);
        m.imgData.order(ByteOrder.nativeOrder());
        // Holds one ARGB int per input pixel; getPixels throws if the bitmap has more pixels than
        // this array.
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

    public void setNumThreads(int num_threads) {
    }

    public void setUseNNAPI(boolean isChecked) {
    }

    @SuppressLint({"NewApi", "LongLogTag"})
    @Override
    public OnRecognizeCallback.Result recognizeImage(final Bitmap bitmap, int cameraInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bitmap, new Integer(cameraInfo)}, this, changeQuickRedirect, false, 17799, new Class[]{Bitmap.class, Integer.TYPE}, OnRecognizeCallback.Result.class);
        if (result.isSupported) {
            return (OnRecognizeCallback.Result) result.result;
        }
        if (bitmap == null) {
            // A null bitmap returns a not-near result without touching the buffers.
            return new OnRecognizeCallback.Result(false, 2);
        }
        try {
            // Rows are written with the bitmap's own width as stride, while the loop below reads
            // with inputWidth, so pixels line up only when the bitmap is exactly inputWidth wide.
            bitmap.getPixels(intValues, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            StatLogger.log(LiveStatEvents.aiImageInfoLog, "result", "0", "requredW", "" + inputWidth, "requredH", "" + inputHeight,
                            "actualW", "" + bitmap.getWidth(), "actualH", "" + bitmap.getHeight());
        } catch (Exception e) {
            LogU.L.e("new ai sdk recognizeImage", "distance 图片解析问题，" + "bitmap(w: " + bitmap.getWidth() + ", h: " + bitmap.getHeight() + "), input(" + inputWidth + ", " + inputHeight + ")");
            // Failure is logged with result 1 and the exception message, alongside the same size
            // fields as the success log.
            StatLogger.log(LiveStatEvents.aiImageInfoLog, "result", "1", "requredW", "" + inputWidth,
                            "requredH", "" + inputHeight,
                            "actualW", "" + bitmap.getWidth(), "actualH", "" + bitmap.getHeight(),
                            "erroMsg", e.getMessage());
            return new OnRecognizeCallback.Result(false, 2);
        }
        // Each put advances the position, so without rewinding, a second call would run past the
        // end of the buffer.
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
        NewAiSdkInvoker.InvokeResult invokeResult = NewAiSdkInvoker.getDistance(ImageUtils.getByteFromBuffer(imgData), inputWidth, inputHeight, 3,"image_distance", 2);
        // A null or non-Boolean value counts as not near.
        boolean isNear = Boolean.TRUE.equals(invokeResult.value);
        LogU.L.d("recognizeresult", "new ai sdk getDistance isNear: " + isNear + ", extraInfo: " + invokeResult.extraInfo + " getIsUpload:" + invokeResult.upload);
        // cameraInfo is passed through unchanged.
        return new OnRecognizeCallback.Result(isNear, cameraInfo, invokeResult.extraInfo, invokeResult.upload);
    }
}
