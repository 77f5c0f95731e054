/*
 * Runs on-device image recognition on one background HandlerThread and decides whether each
 * analysed image should be uploaded. init must run before processImg: it stores the session ids,
 * parses the per-type upload rules from JSON and resolves the hand and face model files.
 * processImg lazily starts the worker, compresses the image there and hands it to TfUtil with the
 * model for its type. The result goes through a proxy that applies the upload rules before
 * reaching the caller's callback. release stops the thread, and a later processImg starts a new
 * one.
 */
package com.dradenor.ai.api;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.baidu.media.GsonHolder;
import com.google.gson.reflect.TypeToken;
import com.dradenor.ai.TfUtil;
import com.dradenor.ai.ZybAISDK;
import com.dradenor.ai.download.ModelManager;
import com.dradenor.ai.utils.ImageUtils;
import com.dradenor.ai.utils.LogU;

import java.io.File;
import java.util.List;

public class AiManager {
    @Deprecated
    public static final int FACE = 1;
    public static final int HAND = 0;
    public static final int DISTANCE = 2;
    public static final int CONCERN = 3;
    public static final int DISTANCE_YAYA = 4;

    private static AiManager instance;
    private HandlerThread handlerThread;
    private Handler handler;
    private TfUtil tfUtil;
    public long mLiveRoomId;
    private long mCourseId;
    public long uid;
    public String from;
    private String handModelPath;
    private String faceModelPath;

    private List<AIImgUploadConfig> uploadConfigs;

    private AiManager() {
    }

    public static final int INPUT_WIDTH=320;
    public static final int INPUT_HEIGHT=180;

    public static float FACE_PROPORTION = 0.25f;

    public static AiManager getInstance() {
        if (instance == null) {
            synchronized (AiManager.class) {
                if (instance == null)
                    instance = new AiManager();
            }
        }
        return instance;
    }

    /**
     * ossUrls must be a JSON array of AIImgUploadConfig; a null or empty string leaves
     * uploadConfigs null, so every upload decision falls back to ZybAISDK. Returns the singleton
     * so the call can be chained after getInstance().
     */
    public AiManager init(long liveRoomId,long courseId, long uid, String from, String ossUrls) {
        this.mLiveRoomId = liveRoomId;
        this.mCourseId = courseId;
        this.uid = uid;
        this.from = from;
        uploadConfigs = GsonHolder.getGson().fromJson(ossUrls, new TypeToken<List<AIImgUploadConfig>>() {
        }.getType());
        // Each init replaces any earlier TfUtil; both model files are expected in ModelManager's
        // decrypted directory.
        tfUtil = new TfUtil();
        handModelPath = new File(ModelManager.getDecrpytPath(), "hand_detect_quantized_model.tflite").getAbsolutePath();
        faceModelPath = new File(ModelManager.getDecrpytPath(), "face_angle_model.tflite").getAbsolutePath();
        return instance;
    }

    /**
     * Returns at once; all work runs on AI_THREAD in posting order. Any type other than HAND,
     * CONCERN, DISTANCE or DISTANCE_YAYA, FACE included, posts a task that matches no case, and
     * the callback is never called.
     */
    public void processImg(final int type, final String path, final OnRecognizeCallback callback) {
        // Lazy creation lets processImg work again after release has cleared handlerThread and
        // handler.
        if (handlerThread == null) {
            handlerThread = new HandlerThread("AI_THREAD");
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());
        }

        final OnRecognizeCallback onRecognizeCallbackProxy = new OnRecognizeCallback() {
            @Override
            public void onRecognised(String imgPath, Result result) {
                // The upload rules from init decide here; a result already marked notUpload stays so.
                result.notUpload = result.notUpload || !isUploadImage(imgPath, result);
                if (callback != null) {
                    callback.onRecognised(imgPath, result);
                }
            }
        };

        handler.post(new Runnable() {
            @Override
            public void run() {
                File file;
                if (TextUtils.isEmpty(path)) {
                    LogU.L.e("processImg", "路径为空");
                    file = null;
                } else {
                    // Recognition runs on the compressed copy returned here, not on the original
                    // file; a null or missing copy is treated below as a failed image.
                    file = ImageUtils.compressBitmap(new File(path), 80);
                }
                // CONCERN, DISTANCE and DISTANCE_YAYA all use the face-angle model; only HAND uses
                // the hand model.
                switch (type) {
                    case CONCERN: {
                        if (file != null && file.exists()) {
                            tfUtil.processImage(CONCERN, file.getAbsolutePath(), faceModelPath, onRecognizeCallbackProxy);
                        } else {
                            // Failure results go straight to the caller and skip the proxy, so
                            // notUpload stays false and no upload rule runs; the placeholder value
                            // differs by type (1 here, "" for HAND, false for both distance
                            // types).
                            if (callback != null) {
                                callback.onRecognised("", new OnRecognizeCallback.Result(1, type, ""));
                            }
                        }
                        break;
                    }
                    case HAND: {
                        if (file != null && file.exists()) {
                            tfUtil.processImage(HAND, file.getAbsolutePath(), handModelPath, onRecognizeCallbackProxy);
                        } else {
                            if (callback != null) {
                                callback.onRecognised("", new OnRecognizeCallback.Result("", type, ""));
                            }
                        }
                        break;
                    }
                    case DISTANCE: {
                        if (file != null && file.exists()) {
                            tfUtil.processImage(DISTANCE, file.getAbsolutePath(), faceModelPath, onRecognizeCallbackProxy);
                        } else {
                            if (callback != null) {
                                callback.onRecognised("", new OnRecognizeCallback.Result(false, type, ""));
                            }
                        }
                        break;
                    }
                    case DISTANCE_YAYA: {
                        if (file != null && file.exists()) {
                            tfUtil.processImage(DISTANCE_YAYA, file.getAbsolutePath(), faceModelPath, onRecognizeCallbackProxy);
                        } else {
                            if (callback != null) {
                                callback.onRecognised("", new OnRecognizeCallback.Result(false, type, ""));
                            }
                        }
                        break;
                    }
                }
            }
        });
    }

    public void release() {
        // Dropping queued tasks first means no new recognition starts after release; a task
        // already running still finishes before the looper quits.
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
        if (handlerThread != null) {
            try {
                handlerThread.quitSafely();
                // Clearing both fields makes the next processImg build a fresh thread and handler.
                handlerThread = null;
                handler = null;
            } catch (Exception e) {

            }
        }
    }

    public void cleanHand() {
        ZybAISDK.clearHand();
    }

    public void cleanFace() {
        ZybAISDK.clearFace();
    }

    /**
     * The three interval getters only forward to ZybAISDK, whose values and units they pass
     * through unchanged.
     */
    public float getHandInterval() {
        return ZybAISDK.getHandTime();
    }

    public float getDistanceInterval() {
        return ZybAISDK.getDistanceTime();
    }

    public float getConcernInterval() {
        return ZybAISDK.getAttentionTime();
    }

    /**
     * 根据图片类型获取上传配置
     */
    private AIImgUploadConfig getImgUpConfig(int type) {
        if (uploadConfigs != null) {
            for (AIImgUploadConfig config : uploadConfigs) {
                if (config.type == type) {//根据类型匹配，锁定单独的配置
                    return config;
                }
            }
        }
        return null;
    }

    /**
     * 是否应该上传图片
     */
    private boolean isUploadImage(String path, OnRecognizeCallback.Result result) {
        // The SDK's own decision is computed on every call and is returned whenever no backend
        // rule decides.
        boolean uploadImage = ZybAISDK.isUploadImage(path);
        if (result != null && uploadConfigs != null) {
            AIImgUploadConfig currentConfig = null;
            // CONCERN looks up the rule stored under FACE (1), not CONCERN (3); a type with no
            // matching rule leaves currentConfig null and falls through to the SDK default.
            switch (result.type) {
                case HAND: {
                    currentConfig = getImgUpConfig(HAND);
                    break;
                }
                case CONCERN: {
                    currentConfig = getImgUpConfig(FACE);
                    break;
                }
                case DISTANCE: {
                    currentConfig = getImgUpConfig(DISTANCE);
                    break;
                }
                case DISTANCE_YAYA: {
                    currentConfig = getImgUpConfig(DISTANCE_YAYA);
                    break;
                }
            }
            if (currentConfig != null) {
                // In index mode value acts as a switch: exactly 1 uploads, anything else does not.
                if (currentConfig.usingIndex != 0) {//使用索引上传
                    if (currentConfig.value == 1) {
                        LogU.L.e("uploadImg", "使用后端连续上传策略，确定上传");
                        return true;
                    } else {
                        LogU.L.e("uploadImg", "使用后端连续上传策略，不上传");
                        return false;
                    }
                } else {
                    if (currentConfig.value > 0) {//大于0时使用后端概率，等于0不上传，小于0使用sdk自己的概率
                        // Math.random() * 100 lies in [0, 100); with value 30, a draw of 25.4
                        // uploads and 72.0 does not, so about 30% of images upload, and a value of
                        // 100 or more always uploads.
                        double v = Math.random() * 100;
                        if (v <= currentConfig.value) {
                            LogU.L.e("uploadImg", "随机到了，使用后端概率上传策略，后端概率：" + currentConfig.value + ", 随机出来的是： " + v);
                            return true;
                        } else {
                            LogU.L.e("uploadImg", "未随机到，使用后端概率上传策略，后端概率：" + currentConfig.value + ", 随机出来的是： " + v);
                            return false;
                        }
                    } else if (currentConfig.value == 0) {
                        LogU.L.e("uploadImg", "使用后端概率上传策略，后端概率为0");
                        return false;
                    } else {
                        // A negative value only logs here, then drops through to the SDK default
                        // below.
                        LogU.L.e("uploadImg", "概率为负，使用sdk自己的概率：" + currentConfig.value);
                    }
                }
            }
        }
        LogU.L.e("uploadImg", "使用默认上传策略");
        return uploadImage;
    }
}
