/*
 * Runs one of three lazily created detection models on an image file and delivers the result to a
 * callback synchronously, on the calling thread. processImage picks the model from the method
 * code: 0 is hand, 2 and 4 are the distance model, 3 is attention. Any other code does nothing and
 * never calls back. Each model is created on first use and then kept in its field. release() only
 * clears a flag that suppresses later callbacks; the models remain in their fields.
 */
package com.syronix.ai;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.view.Surface;

import com.syronix.ai.distancedetact.NewTFLiteDistanceDetectionAPIModel;
import com.syronix.ai.handdetect.NewTFLiteHandDetectionAPIModel;
import com.syronix.ai.persondetect.NewTFLiteAttentionDetectionAPIModel;
import com.dradenor.ai.api.OnRecognizeCallback;

public class NewTfUtil {

    /**
     * Set to false by release() and never set back. After that, images are still decoded and
     * recognized, but results are dropped.
     */
    private boolean mWorking = true;

    private NewTFLiteHandDetectionAPIModel handDetector;

    private NewTFLiteDistanceDetectionAPIModel faceDetector;

    private NewTFLiteAttentionDetectionAPIModel attentionDetector;

    public NewTfUtil() {

    }

    /**
     * Example: method 4 goes to processFaceImage with 4 passed through, so the distance model
     * receives the code itself; method 1 hits default and the callback is never called.
     */
    public void processImage(int method, String path, com.dradenor.ai.api.OnRecognizeCallback callback) {

        switch (method) {
            case 0:
                processHandImage(path, callback);
                break;
            case 2:
            case 4:
                processFaceImage(path, callback, method);
                break;
            case 3:
                processAttentionImage(path, callback, method);
                break;
            default:
                break;
        }
    }

    public void release() {

        mWorking = false;
    }

    private int getScreenOrientation(Activity activity) {

        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        return degrees;
    }

    private void processHandImage(String path, OnRecognizeCallback callback) {
        if (this.handDetector == null) {
            // Created once with the arguments 180 and 320, then reused for every later hand image.
            this.handDetector = NewTFLiteHandDetectionAPIModel.create(
                    180,
                    320
            );
        }
        // If create returned null, this branch is skipped and no callback is made for the image.
        if (this.handDetector != null) {
            // The hand model always receives 0 rather than the method code.
            // BitmapFactory.decodeFile returns null for a missing or undecodable file, and that
            // null is passed as is.
            OnRecognizeCallback.Result<String> result = handDetector.recognizeImage(BitmapFactory.decodeFile(path), 0);
            if (mWorking) {
                callback.onRecognised(path, result);
            }
        }
    }

    private void processFaceImage(String path, OnRecognizeCallback callback, int method) {
        if (this.faceDetector == null) {
            this.faceDetector = NewTFLiteDistanceDetectionAPIModel.create(
                    180,
                    320
            );
        }

        if (this.faceDetector != null) {
            // The method code, 2 or 4, is forwarded so one distance model serves both codes.
            OnRecognizeCallback.Result result = faceDetector.recognizeImage(BitmapFactory.decodeFile(path), method);
            if (mWorking) {
                callback.onRecognised(path, result);
            }
        }
    }

    private void processAttentionImage(String path, OnRecognizeCallback callback, int method) {

        if (this.attentionDetector == null) {
            // Same lazy creation and arguments as the other two models.
            this.attentionDetector = NewTFLiteAttentionDetectionAPIModel.create(
                    180,
                    320
            );
        }

        if (this.attentionDetector != null) {
            OnRecognizeCallback.Result result = attentionDetector.recognizeImage(BitmapFactory.decodeFile(path), method);
            if (mWorking) {
                callback.onRecognised(path, result);
            }
        } else if (mWorking) {
            callback.onRecognised("", new OnRecognizeCallback.Result<Integer>(2, 3, ""));
        }
    }
}
