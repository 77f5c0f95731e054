/*
 * Runs on-device TensorFlow Lite recognition on an image file and reports the outcome through an
 * OnRecognizeCallback. processImage picks a detector by mode, and each detector is created lazily
 * on first use, right after ModelManager decrypts that mode's model, then reused on later calls.
 * Modes 2 and 4 share one face detector. Callbacks are skipped once release() has closed the
 * detectors and cleared mWorking. Each method first offers the call to the Robust patch proxy and
 * returns early if a patch handles it.
 */
package com.dradenor.ai;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Surface;

import com.baidu.media.LiveCommonHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.ai.api.AiManager;
import com.dradenor.ai.api.OnRecognizeCallback;
import com.dradenor.ai.distancedetact.TFLiteDistanceDetectionAPIModel;
import com.dradenor.ai.download.ModelManager;
import com.dradenor.ai.handdetect.TFLiteHandDetectionAPIModel;
import com.dradenor.ai.persondetect.TFLiteAttentionDetectionAPIModel;

import java.io.File;
import java.io.IOException;

public class TfUtil {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Passed to every create call as height 180 then width 320, in that argument order.
     */
    private static final int TF_OD_API_INPUT_WIDTH = 320;
    private static final int TF_OD_API_INPUT_HEIGHT = 180;
    /**
     * Gates every callback; it starts true, and only release() changes it, to false, with no path
     * setting it back.
     */
    private boolean mWorking = true;
    private TFLiteHandDetectionAPIModel handDetector;
    /**
     * Shared by modes 2 and 4: whichever runs first creates it, and only that first call's
     * modelName is used.
     */
    private TFLiteDistanceDetectionAPIModel faceDetector;
    private TFLiteAttentionDetectionAPIModel attentionDetector;

    public void processImage(final int mode, final String imagePath, final String modelName, final OnRecognizeCallback callback) {
        // If a Robust patch claims this call, the patched code runs instead and the dispatch below
        // is skipped.
        if (PatchProxy.proxy(new Object[]{new Integer(mode), imagePath, modelName, callback}, this, changeQuickRedirect, false, 45804, new Class[]{Integer.TYPE, String.class, String.class, OnRecognizeCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only modes 0, 2, 3 and 4 are handled; any other value, such as 1, returns without any
        // callback.
        if (mode == 0) {
            processHandImage(imagePath, modelName, callback);
        } else if (mode == 2) {
            processFaceImage(imagePath, modelName, callback, mode);
        } else if (mode == 3) {
            processAttentionImage(imagePath, modelName, callback, mode);
        } else if (mode == 4) {
            processYayaFaceImage(imagePath, modelName, callback, mode);
        }
    }

    private int getScreenOrientation(Activity activity) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 45809, new Class[]{Activity.class}, Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        // Maps the display's Surface rotation constant to degrees, for example ROTATION_90 to 90;
        // anything other than the three listed cases gives 0.
        int screenOrientation = activity.getWindowManager().getDefaultDisplay().getRotation();
        switch (screenOrientation) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }

    private void processHandImage(final String imagePath, final String modelName, final OnRecognizeCallback callback) {
        if (PatchProxy.proxy(new Object[]{imagePath, modelName, callback}, this, changeQuickRedirect, false, 45806, new Class[]{String.class, String.class, OnRecognizeCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (handDetector == null) {
            try {
                // The hand model is decrypted before create; an IOException from either step is
                // only printed, which leaves handDetector null.
                ModelManager.decryptModel(0);
                this.handDetector =
                        TFLiteHandDetectionAPIModel.create(
                                LiveCommonHelper.getApplication().getAssets(),
                                "hand_detect_quantized_model.tflite",
                                modelName,
                                TF_OD_API_INPUT_HEIGHT,
                                TF_OD_API_INPUT_WIDTH,
                                true);
            } catch (final IOException e) {
                e.printStackTrace();
            }
        }
        // Still null means loading failed, and the method returns with no callback at all, so a
        // mode 0 caller hears nothing on this failure.
        if (handDetector == null) {
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        // modelName only counts on the first creation; once handDetector exists, later values are
        // ignored.
        OnRecognizeCallback.Result<String> result = handDetector.recognizeImage(bitmap, 0);
        // After release(), recognition would still run on a rebuilt detector, but its result is
        // not delivered.
        if (mWorking) {
            callback.onRecognised(imagePath, result);
        }
    }

    private void processFaceImage(final String imagePath, final String modelName, final OnRecognizeCallback callback, int mode) {
        if (PatchProxy.proxy(new Object[]{imagePath, modelName, callback, new Integer(mode)}, this, changeQuickRedirect, false, 45807, new Class[]{String.class, String.class, OnRecognizeCallback.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (faceDetector == null) {
            try {
                ModelManager.decryptModel(2);
                this.faceDetector =
                        TFLiteDistanceDetectionAPIModel.create(
                                LiveCommonHelper.getApplication().getAssets(),
                                "face_angle_model.tflite",
                                modelName,
                                TF_OD_API_INPUT_HEIGHT,
                                TF_OD_API_INPUT_WIDTH,
                                false);
            } catch (final IOException e) {
                e.printStackTrace();
            }
        }
        if (faceDetector == null) {
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        // Passes the mode, always 2 on this path, to recognizeImage, whereas the mode 4 path calls
        // recognizePureImage instead.
        OnRecognizeCallback.Result result = faceDetector.recognizeImage(bitmap, mode);
        if (mWorking) {
            callback.onRecognised(imagePath, result);
        }
    }

    private void processYayaFaceImage(final String imagePath, final String modelName, final OnRecognizeCallback callback, int type) {
        if (PatchProxy.proxy(new Object[]{imagePath, modelName, callback, new Integer(type)}, this, changeQuickRedirect, false, 45808, new Class[]{String.class, String.class, OnRecognizeCallback.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Same creation step and arguments as processFaceImage, so either path can build the
        // shared faceDetector for the other.
        if (faceDetector == null) {
            try {
                ModelManager.decryptModel(2);
                this.faceDetector =
                        TFLiteDistanceDetectionAPIModel.create(
                                LiveCommonHelper.getApplication().getAssets(),
                                "face_angle_model.tflite",
                                modelName,
                                TF_OD_API_INPUT_HEIGHT,
                                TF_OD_API_INPUT_WIDTH,
                                false);
            } catch (final IOException e) {
                e.printStackTrace();
            }
        }
        if (faceDetector == null) {
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        // type is used only by the patch proxy; the detector gets the fixed
        // AiManager.FACE_PROPORTION instead.
        OnRecognizeCallback.Result result = faceDetector.recognizePureImage(bitmap, AiManager.FACE_PROPORTION);
        if (mWorking) {
            callback.onRecognised(imagePath, result);
        }
    }

    private void processAttentionImage(final String imagePath, final String modelName, final OnRecognizeCallback callback, int mode) {
        if (PatchProxy.proxy(new Object[]{imagePath, modelName, callback, new Integer(mode)}, this, changeQuickRedirect, false, 45805, new Class[]{String.class, String.class, OnRecognizeCallback.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (attentionDetector == null) {
            try {
                // This path loads two models, person and attention, from files in
                // ModelManager.getDecrpytPath() and never uses modelName.
                ModelManager.decryptModel(3);
                this.attentionDetector =
                        TFLiteAttentionDetectionAPIModel.create(
                                LiveCommonHelper.getApplication().getAssets(),
                                "person_detect.tflite",
                                "attention_detect.tflite",
                                new File(ModelManager.getDecrpytPath(), "person_detect.tflite").getAbsolutePath(),
                                new File(ModelManager.getDecrpytPath(), "attention_detect.tflite").getAbsolutePath(),
                                TF_OD_API_INPUT_HEIGHT,
                                TF_OD_API_INPUT_WIDTH,
                                true);
            } catch (final IOException e) {
                e.printStackTrace();
            }
        }
        // Unlike the other paths, a load failure here still calls back, with a fixed fallback
        // Result and an empty image path, as long as mWorking is true.
        if (attentionDetector == null) {
            if (mWorking) {
                callback.onRecognised("", new OnRecognizeCallback.Result<>(Integer.valueOf(2), 3, "", true));
            }
        } else {
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
            OnRecognizeCallback.Result result = attentionDetector.recognizeImage(bitmap, mode);
            if (mWorking) {
                callback.onRecognised(imagePath, result);
            }
        }
    }

    /**
     * Closes each detector that was created and nulls it, so a later process call would build it
     * again; mWorking turns false, so such later calls deliver no callbacks.
     */
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45810, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (handDetector != null) {
            handDetector.close();
            handDetector = null;
        }
        if (faceDetector != null) {
            faceDetector.close();
            faceDetector = null;
        }
        if (attentionDetector != null) {
            attentionDetector.close();
            attentionDetector = null;
        }
        mWorking = false;

    }
}
