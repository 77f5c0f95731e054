/*
 * Runs image recognition for a live stream on one background worker thread, as a lazily created
 * singleton. init stores the room, course and user ids, parses a JSON list of upload configs and
 * creates a NewTfUtil. processImg compresses the image and passes it to NewTfUtil with a wrapping
 * callback; cleanHand and cleanFace queue SDK resets on the same worker. release stops new work,
 * drops queued work and frees the NewTfUtil on the worker before the thread quits. Call init
 * before processImg, since calls are dropped while tfUtil is null; after release, init must run
 * again.
 */
package com.syronix.ai.api;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.baidu.media.GsonHolder;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.ai.NewAiSdkInvoker;
import com.syronix.ai.NewTfUtil;
import com.dradenor.ai.api.AIImgUploadConfig;
import com.dradenor.ai.api.OnRecognizeCallback;
import com.dradenor.ai.utils.ImageUtils;
import com.dradenor.ai.utils.LogU;

import java.io.File;
import java.util.List;

/**
 * 推流时使用的AI触发能力
 */
public class NewAiManager {
    /**
     * 输入宽度
     */
    public static final int INPUT_WIDTH = 320;
    /**
     * 输入高度
     */
    public static final int INPUT_HEIGHT = 180;

    /**
     * 推理手
     */
    public static final int HAND = 0;

    /**
     * 检人脸
     */
    @Deprecated
    public static final int FACE = 1;

    /**
     * 注视
     */
    public static final int CONCERN = 3;

    /**
     * 检测距离
     */
    public static final int DISTANCE = 2;

    /**
     * 检测距离-YAYA
     */
    public static final int DISTANCE_YAYA = 4;

    /**
     * Hot-patch hook. Every method except the constructor first asks PatchProxy whether a patch
     * handles the call; if so it returns the patch's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly built
     * object.
     */
    private static volatile NewAiManager instance;

    /**
     * These ids and the source string are only stored by init; nothing in this class reads them
     * back.
     */
    public long mLiveRoomId;
    private long mCourseId;
    public long uid;
    public String from;
    /**
     * Parsed from the JSON array given to init, and null before init runs; getImgUpConfig treats
     * null as "no config".
     */
    private List<AIImgUploadConfig> uploadConfigs;
    /**
     * Created by init and set to null by release; processImg drops its call while this is null.
     */
    private NewTfUtil tfUtil;
    /**
     * Guards handler, handlerThread and the release-time swap of tfUtil, so creating and tearing
     * down the worker never interleave.
     */
    private final Object workerLock = new Object();
    /**
     * Bound to handlerThread's looper; both are created together by ensureHandler and cleared
     * together by release.
     */
    private Handler handler;
    private HandlerThread handlerThread;
    /**
     * Cleared by release and set again by init. Volatile because tasks on the worker read it
     * without taking workerLock.
     */
    private volatile boolean acceptTask = true;

    public static float FACE_PROPORTION = 0.25f;

    private NewAiManager() {

    }

    /**
     * Returns the worker handler, starting the "AI_THREAD" thread on first use. Returns null after
     * release until init runs again; callers treat null as "drop the task".
     */
    private Handler ensureHandler() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17791, new Class[0], Handler.class);
        if (proxy.isSupported) {
            return (Handler) proxy.result;
        }
        // Holding the lock means two concurrent first callers still start only one thread.
        synchronized (workerLock) {
            if (!acceptTask) {
                return null;
            }
            if (handlerThread == null) {
                handlerThread = new HandlerThread("AI_THREAD");
                handlerThread.start();
                handler = new Handler(handlerThread.getLooper());
            }
            return handler;
        }
    }

    /**
     * Linear search of uploadConfigs that returns the first entry whose type matches, or null when
     * the list is null or has no match.
     */
    private AIImgUploadConfig getImgUpConfig(int type) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 17783, new Class[]{Integer.TYPE}, AIImgUploadConfig.class);
        if (proxy.isSupported) {
            return (AIImgUploadConfig) proxy.result;
        } else if (uploadConfigs == null) {
            return null;
        } else {
            for (AIImgUploadConfig config : uploadConfigs) {
                if (config.type == type) {
                    return config;
                }
            }
            return null;
        }
    }

    /**
     * Double-checked lazy singleton. init does not run here, so a fresh instance has no tfUtil
     * until init is called.
     */
    public static NewAiManager getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 17779, new Class[0], NewAiManager.class);
        if (proxy.isSupported) {
            return (NewAiManager) proxy.result;
        } else {
            if (instance == null) {
                synchronized (NewAiManager.class) {
                    if (instance == null) {
                        instance = new NewAiManager();
                    }
                }
            }
            return instance;
        }
    }

    private boolean isUploadImage(OnRecognizeCallback.Result result) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 17782, new Class[]{OnRecognizeCallback.Result.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        boolean isUploadImg = result.notUpload;
        if (uploadConfigs != null) {
            AIImgUploadConfig config = null;
            switch (result.type) {
                case HAND:
                    config = getImgUpConfig(HAND);
                    break;
                case CONCERN:
                    // 注视使用类型1的上传配置
                    config = getImgUpConfig(FACE);
                    break;
                case DISTANCE:
                    config = getImgUpConfig(DISTANCE);
                    break;
                case DISTANCE_YAYA:
                    config = getImgUpConfig(DISTANCE_YAYA);
                    break;
            }
            if (config != null) {
                if (config.usingIndex == 0) {
                    if (config.value > 0) {
                        double i = Math.random() * 100;
                        if (i <= config.value) {
                            LogU.L.e("uploadImg", "随机到了，使用后端概率上传策略，后端概率：" + config.value + ", 随机出来的是： " + i);
                            return true;
                        } else {
                            LogU.L.e("uploadImg", "未随机到，使用后端概率上传策略，后端概率：" + config.value + ", 随机出来的是： " + i);
                            return false;
                        }
                    } else if (config.value == 0) {
                        LogU.L.e("uploadImg", "使用后端概率上传策略，后端概率为0");
                        return false;
                    } else {
                        LogU.L.e("uploadImg", "概率为负，使用sdk自己的概率：" + config.value);
                    }
                } else {
                    if (config.value == 1) {
                        LogU.L.e("uploadImg", "使用后端连续上传策略，确定上传");
                        return true;
                    } else {
                        LogU.L.e("uploadImg", "使用后端连续上传策略，不上传");
                        return false;
                    }
                }
            }
        }
        LogU.L.e("uploadImg", "使用默认上传策略");
        return isUploadImg;
    }

    public void cleanHand() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17788, new Class[0], Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // Queued on the worker so the reset runs in order with pending image tasks rather than
        // during one. It is silently dropped after release.
        runOnWorker(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17795, new Class[0], Void.TYPE);
                if (!proxy.isSupported) {
                    NewAiSdkInvoker.clearHand();
                }
            }
        });
    }

    public void cleanFace() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17789, new Class[0], Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        runOnWorker(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17796, new Class[0], Void.TYPE);
                if (!proxy.isSupported) {
                    NewAiSdkInvoker.clearFace();
                }
            }
        });
    }

    /**
     * The interval getters read straight from the SDK on the caller's thread and do not go through
     * the worker.
     */
    public float getHandInterval() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17785, new Class[0], Float.TYPE);
        return proxy.isSupported ? (Float) proxy.result : NewAiSdkInvoker.getHandTime();
    }

    public float getDistanceInterval() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17786, new Class[0], Float.TYPE);
        return proxy.isSupported ? (Float) proxy.result : NewAiSdkInvoker.getDistanceTime();
    }

    public float getConcernInterval() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17787, new Class[0], Float.TYPE);
        return proxy.isSupported ? (Float) proxy.result : NewAiSdkInvoker.getAttentionTime();
    }

    /**
     * Same as release(null).
     */
    public void release() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17784, new Class[0], Void.TYPE);
        if (!proxy.isSupported) {
            release(null);
        }
    }

    public void release(Runnable afterRelease) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{afterRelease}, this, changeQuickRedirect, false, 17790, new Class[]{Runnable.class}, Void.TYPE);
        if (!proxy.isSupported) {
            Handler currentHandler;
            HandlerThread currentThread;
            NewTfUtil currentTfUtil;
            // Swaps the state out under the lock. From here on ensureHandler returns null, so no
            // caller can obtain the worker again or restart it.
            synchronized (workerLock) {
                acceptTask = false;
                currentHandler = handler;
                currentThread = handlerThread;
                currentTfUtil = tfUtil;
                handler = null;
                handlerThread = null;
                tfUtil = null;
            }
            if (currentHandler != null && currentThread != null) {
                // Passing a null token removes every queued message that has not started yet,
                // including image tasks and cleanHand/cleanFace resets.
                currentHandler.removeCallbacksAndMessages(null);
                // A looper runs one message at a time, so this release waits for any task already
                // running and never frees tfUtil during processImage. A task posted by a
                // processImg that fetched the handler before the swap can still run, but it exits
                // on the acceptTask check.
                currentHandler.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17797, new Class[0], Void.TYPE);
                        if (!proxy.isSupported) {
                            if (currentTfUtil != null) {
                                currentTfUtil.release();
                            }

                            if (afterRelease != null) {
                                afterRelease.run();
                            }

                            try {
                                // quitSafely lets messages that are already due finish, then stops
                                // the looper. Any later post to this handler is rejected.
                                currentThread.quitSafely();
                            } catch (Exception e) {
                                LogU.L.e("release", "quit ai thread error: " + e.getMessage());
                            }

                        }
                    }
                });
            } else {
                // No worker was ever started, so cleanup and afterRelease run synchronously on the
                // caller's thread.
                if (currentTfUtil != null) {
                    currentTfUtil.release();
                }

                if (afterRelease != null) {
                    afterRelease.run();
                }

            }
        }
    }

    /**
     * 初始化，指定配置和推流标识
     *
     * @param config     JSON格式数据
     * @return NewAiManager
     */
    public NewAiManager init(long liveRoomId, long courseId, long uid, String from, String config) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(liveRoomId), new Long(courseId), new Long(uid), from, config}, this, changeQuickRedirect, false, 17780, new Class[]{Long.TYPE, Long.TYPE, Long.TYPE, String.class, String.class}, NewAiManager.class);
        if (proxy.isSupported) {
            return (NewAiManager) proxy.result;
        } else {
            this.mLiveRoomId = liveRoomId;
            this.mCourseId = courseId;
            this.uid = uid;
            this.from = from;
            // Expects a JSON array of upload configs. If the JSON is malformed, Gson throws before
            // tfUtil and acceptTask are set, leaving the ids updated but the manager still
            // unusable.
            uploadConfigs = GsonHolder.getGson().fromJson(config, new TypeToken<List<AIImgUploadConfig>>() {
            }.getType());
            // Each init makes a new NewTfUtil. If init is called again without a release, the
            // previous instance is replaced without being released here.
            this.tfUtil = new NewTfUtil();
            // Re-enables work after a release. Because release nulled handlerThread, the next
            // ensureHandler starts a fresh thread.
            this.acceptTask = true;
            return instance;
        }
    }

    /**
     * 传入需要检测的图片路径
     *
     * @param imgPath 发送图片路径
     */
    public void processImg(int type, String imgPath, OnRecognizeCallback callback) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(type), imgPath, callback}, this, changeQuickRedirect, false, 17781, new Class[]{Integer.TYPE, String.class, OnRecognizeCallback.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // Read once into a local so a concurrent release that nulls the field cannot cause a null
        // dereference; the posted task keeps this instance.
        NewTfUtil currentTfUtil = tfUtil;
        if (currentTfUtil == null) {
            LogU.L.e("processImg", "tfUtil is null");
            return;
        }
        Handler currentHandler = ensureHandler();
        if (currentHandler == null) {
            LogU.L.e("processImg", "handler unavailable, skip task");
            return;
        }
        // Wraps the caller's callback so NewTfUtil always gets a non-null callback, even when the
        // caller passed null.
        OnRecognizeCallback dispatchCallback = new OnRecognizeCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onRecognised(String result, Result info) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{result, info}, this, changeQuickRedirect, false, 17793, new Class[]{String.class, Result.class}, Void.TYPE);
                if (!proxy.isSupported && callback != null) {
                    callback.onRecognised(result, info);
                }
            }
        };
        currentHandler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17794, new Class[0], Void.TYPE);
                if (!proxy.isSupported) {
                    // Checked again when the task runs, because release may have started after the
                    // task was posted.
                    if (!acceptTask) {
                        LogU.L.e("processImg", "manager is releasing, skip task");
                        return;
                    }
                    File compFile = null;
                    // An empty or null path leaves compFile null, so the type's fallback result is
                    // delivered instead of running recognition.
                    if (TextUtils.isEmpty(imgPath)) {
                        LogU.L.e("processImg", "路径为空");
                    } else {
                        File newFile = new File(imgPath);
                        compFile = ImageUtils.compressBitmap(newFile, 80);
                    }
                    // Only HAND, DISTANCE, DISTANCE_YAYA and CONCERN have a branch. Any other
                    // type, FACE included, compresses the image and then does nothing, and the
                    // callback is never called.
                    switch (type) {
                        case HAND:
                            if (compFile != null && compFile.exists()) {
                                currentTfUtil.processImage(HAND, compFile.getAbsolutePath(), dispatchCallback);
                            } else if (callback != null) {
                                // The fallback callbacks run directly on the worker thread; each
                                // type builds its empty result through a different Result
                                // constructor.
                                callback.onRecognised("", new OnRecognizeCallback.Result("", type));
                            }
                            break;
                        case DISTANCE:
                            if (compFile != null && compFile.exists()) {
                                currentTfUtil.processImage(DISTANCE, compFile.getAbsolutePath(), dispatchCallback);
                            } else if (callback != null) {
                                // DISTANCE and DISTANCE_YAYA share the same boolean fallback
                                // result.
                                callback.onRecognised("", new OnRecognizeCallback.Result(false, type));
                            }
                            break;
                        case DISTANCE_YAYA:
                            if (compFile != null && compFile.exists()) {
                                currentTfUtil.processImage(DISTANCE_YAYA, compFile.getAbsolutePath(), dispatchCallback);
                            } else if (callback != null) {
                                callback.onRecognised("", new OnRecognizeCallback.Result(false, type));
                            }
                            break;
                        case CONCERN:
                            if (compFile != null && compFile.exists()) {
                                currentTfUtil.processImage(CONCERN, compFile.getAbsolutePath(), dispatchCallback);
                            } else if (callback != null) {
                                // CONCERN's fallback passes an int rather than the string or
                                // boolean the other types use.
                                callback.onRecognised("", new OnRecognizeCallback.Result(1, type));
                            }
                            break;
                    }
                }
            }
        });
    }

    /**
     * Posts to the worker if one is available. After release the runnable is dropped without any
     * signal to the caller.
     */
    private void runOnWorker(Runnable runnable) {
        if (!PatchProxy.proxy(new Object[]{runnable}, this, changeQuickRedirect, false, 17792, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
            Handler ensured = ensureHandler();
            if (ensured != null) {
                ensured.post(runnable);
            }
        }
    }

}
