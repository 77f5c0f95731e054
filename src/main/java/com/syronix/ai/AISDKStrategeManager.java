/*
 * Routes AI recognition calls to one of two backends, selected by the static isNew flag, and
 * disables both on Android 6 unless a remote switch allows them. The initSdk methods store the
 * flag and start the chosen backend: the new one on a dedicated HandlerThread running
 * AISDKRunnable, the old one synchronously on the caller's thread. Either path reports its status
 * through the stored InitedCallback. Later calls (initAI, processImg, interval getters, clean and
 * release calls) read the same flag to pick the manager. Each method first asks the patch proxy,
 * and when it reports support, the proxy's result replaces the method body.
 */
package com.syronix.ai;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.baidu.media.SwitchConfig2;
import com.baidu.media.SwitchKey;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.ai.api.NewAiManager;
import com.dradenor.ai.api.AiManager;
import com.dradenor.ai.api.OnRecognizeCallback;
import com.dradenor.ai.download.ModelManager;
import com.dradenor.ai.utils.LogU;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

public class AISDKStrategeManager {

    /**
     * Recognition type codes passed to processImg; dispatchUnsupportedResult builds a differently
     * typed result for 0, 3 and the 2/4 pair.
     */
    public static final int HAND = 0;
    public static final int DISTANCE = 2;
    public static final int CONCERN = 3;
    /**
     * Returned by all three interval getters while the SDK is disabled.
     */
    private static final float UNSUPPORTED_INTERVAL_SECONDS = 30f;
    /**
     * Status handed to InitedCallback when initSdk skips initialization because isNotAiSupported
     * is true.
     */
    private static final int INIT_STATUS_UNSUPPORTED_ANDROID_6 = -23;
    /**
     * Patch redirect hook; when the proxy call reports support, the method returns early or
     * returns the proxy's value.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static String TAG = "AISDKStrategeManager";
    /**
     * Backend selector, true by default; written by initSdk and initAI(boolean, ...), and read by
     * the routing methods to choose between the two managers.
     */
    private static boolean isNew = true;
    /**
     * Set by initSdk(boolean, callback) and cleared by releaseSdk; AISDKRunnable reads it on the
     * init thread, so it can change while initialization is running.
     */
    private static InitedCallback mInitedCallback;
    /**
     * Init thread and its handler; they exist only for the new backend and are replaced on every
     * new-backend initSdk.
     */
    private static HandlerThread mThread;
    private static Handler mHandler;

    public static int INPUT_WIDTH = 320;
    public static int INPUT_HEIGHT = 180;


    /**
     * The callback is dropped first, so no init result can be reported after release is requested.
     */
    public static void releaseSdk() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 17717, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 置空mInitedCallback引用
        mInitedCallback = null;
        // Disabled devices never started a backend, so only the init thread is torn down.
        if (isNotAiSupported()) {
            releaseInitThread();
        } else if (isNew) {
            // The manager receives a runnable that releases the native invoker and logs the
            // outcome.
            NewAiManager.getInstance().release(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17735, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    boolean releaseSt = NewAiSdkInvoker.release();
                    LogU.L.i("releaseSdk", "new ai sdk releaseSt = " + releaseSt);
                }
            });
            // Removing pending messages also drops an AISDKRunnable that was posted but has not
            // started yet.
            releaseInitThread();
        } else {
            // The old backend has no init thread, so it is released directly.
            com.dradenor.ai.ZybAISDK.release();
        }
    }

    /**
     * Tolerates never-started threads. Both fields are nulled before cleanup, so a following
     * initSdk always creates a fresh thread. Pending posts are removed before quitSafely, so the
     * looper ends after any runnable already executing. Errors from quitting are logged, not
     * thrown.
     */
    private static void releaseInitThread() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 17731, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HandlerThread t = mThread;
        Handler h = mHandler;
        mThread = null;
        mHandler = null;

        if (h != null) {
            h.removeCallbacksAndMessages(null);
        }

        if (t != null) {
            try {
                t.quitSafely();
            } catch (Exception e) {
                LogU.L.e(TAG, "releaseInitThread error: " + e.getMessage());
            }
        }
    }

    /**
     * The callback must be stored before delegating, because every init path reads
     * mInitedCallback; passing null removes a previously stored callback.
     */
    public static void initSdk(boolean isNew, InitedCallback callback) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isNew ? (byte) 1 : (byte) 0), callback}, null, changeQuickRedirect, true, 17715, new Class[]{Boolean.TYPE, InitedCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        mInitedCallback = callback;
        initSdk(isNew);
    }

    public static void initSdk(boolean isNew) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isNew ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 17716, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The parameter shadows the field, hence the class-qualified assignment.
        AISDKStrategeManager.isNew = isNew;
        if (isNotAiSupported()) {
            LogU.L.e(TAG, "skip AI sdk init on Android 6");
            // Any earlier init thread is stopped even on the disabled path, so a stale init cannot
            // report later.
            releaseInitThread();
            if (mInitedCallback != null) {
                mInitedCallback.inited(AISDKStrategeManager.isNew, INIT_STATUS_UNSUPPORTED_ANDROID_6);
            }
        } else if (AISDKStrategeManager.isNew) {
            LogU.L.i(TAG, "init new AI Sdk");
            // Only one init thread exists at a time: the previous one is stopped before a new one
            // is created. The result callback then fires on this background thread, not on the
            // caller's.
            releaseInitThread();
            mThread = new HandlerThread("AI_SDK_INIT");
            mThread.start();
            mHandler = new Handler(mThread.getLooper());
            mHandler.post(new AISDKRunnable());
        } else {
            // A status of 0 is treated as already initialized, so the old SDK is released before
            // re-initializing. This branch runs synchronously, and the callback fires on the
            // caller's thread.
            if (com.dradenor.ai.ZybAISDK.getInitStatus() == 0) {
                com.dradenor.ai.ZybAISDK.release();
            }
            com.dradenor.ai.ZybAISDK.init(ModelManager.getConfigFilePath());
            int initStatus = com.dradenor.ai.ZybAISDK.getInitStatus();
            if (mInitedCallback != null) {
                mInitedCallback.inited(AISDKStrategeManager.isNew, initStatus);
            }
            LogU.L.i(TAG, "old ZybAISDK init status = " + initStatus);
        }
    }



    /**
     * Human-readable status text: a fixed disabled message on Android 6, otherwise a backend label
     * followed by that backend's init status.
     */
    public static String getAISDKStatus() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 17729, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (isNotAiSupported()) {
            return "AISDK已禁用: Android 6(API 23)";
        }
        if (isNew) {
            return "新版AISDK,初始化：" + NewAiSdkInvoker.getInitStatus();
        }
        return "旧版AISDK,初始化：" + com.dradenor.ai.ZybAISDK.getInitStatus();
    }

    /**
     * Returns the fixed marker "android6_disabled" instead of querying a backend when disabled.
     */
    public static String getVersion() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 17728, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (isNotAiSupported()) {
            return "android6_disabled";
        } else {
            if (isNew) {
                return NewAiSdkInvoker.getVersion();
            }
            return com.dradenor.ai.ZybAISDK.getVersion();
        }
    }

    /**
     * Returns an empty string while disabled.
     */
    public static String getExtraInformation() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 17727, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (isNotAiSupported()) {
            return "";
        } else {
            if (isNew) {
                return NewAiSdkInvoker.getExtraInformation();
            }
            return com.dradenor.ai.ZybAISDK.getExtraInformation();
        }
    }

    /**
     * Configures the manager chosen by the current flag. It does not initialize the SDK itself.
     */
    public static void initAI(long width, long height, long interval, String testTagPrefix, String emptyTagPrefix) {
        if (PatchProxy.proxy(new Object[]{Long.valueOf(width), Long.valueOf(height), Long.valueOf(interval), testTagPrefix, emptyTagPrefix}, null, changeQuickRedirect, true, 17718, new Class[]{Long.TYPE, Long.TYPE, Long.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isNotAiSupported()) {
            LogU.L.e(TAG, "skip initAI on Android 6");
        } else if (isNew) {
            NewAiManager.getInstance().init(width, height, interval, testTagPrefix, emptyTagPrefix);
        } else {
            AiManager.getInstance().init(width, height, interval, testTagPrefix, emptyTagPrefix);
        }
    }

    /**
     * Overwrites the backend flag, so all later routed calls go to this backend, even though
     * initSdk was not called again.
     */
    public static void initAI(boolean isNew, long width, long height, long interval, String testTagPrefix, String emptyTagPrefix) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isNew ? (byte) 1 : (byte) 0), Long.valueOf(width), Long.valueOf(height), Long.valueOf(interval), testTagPrefix, emptyTagPrefix}, null, changeQuickRedirect, true, 17719, new Class[]{Boolean.TYPE, Long.TYPE, Long.TYPE, Long.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        AISDKStrategeManager.isNew = isNew;
        if (isNotAiSupported()) {
            LogU.L.e(TAG, "skip initAI(boolean, ...) on Android 6");
        } else if (isNew) {
            NewAiManager.getInstance().init(width, height, interval, testTagPrefix, emptyTagPrefix);
        } else {
            AiManager.getInstance().init(width, height, interval, testTagPrefix, emptyTagPrefix);
        }
    }

    /**
     * On disabled devices the callback is answered immediately on the caller's thread with a
     * placeholder result instead of running recognition.
     */
    public static void processImg(int type, String localImgPath, OnRecognizeCallback callback) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(type), localImgPath, callback}, null, changeQuickRedirect, true, 17720, new Class[]{Integer.TYPE, String.class, OnRecognizeCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isNotAiSupported()) {
            dispatchUnsupportedResult(type, callback);
        } else if (isNew) {
            NewAiManager.getInstance().processImg(type, localImgPath, callback);
        } else {
            AiManager.getInstance().processImg(type, localImgPath, callback);
        }
    }

    /**
     * While disabled, reports 30 seconds rather than asking a manager; the concern and distance
     * getters below follow the same pattern.
     */
    public static float getHandInterval() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 17721, new Class[0], Float.TYPE);
        if (result.isSupported) {
            return ((Float) result.result).floatValue();
        }
        if (isNotAiSupported()) {
            return UNSUPPORTED_INTERVAL_SECONDS;
        }
        if (isNew) {
            return NewAiManager.getInstance().getHandInterval();
        }
        return AiManager.getInstance().getHandInterval();
    }

    public static float getConcernInterval() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 17722, new Class[0], Float.TYPE);
        if (result.isSupported) {
            return ((Float) result.result).floatValue();
        }
        if (isNotAiSupported()) {
            return UNSUPPORTED_INTERVAL_SECONDS;
        }
        if (isNew) {
            return NewAiManager.getInstance().getConcernInterval();
        }
        return AiManager.getInstance().getConcernInterval();
    }

    public static float getDistanceInterval() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 17723, new Class[0], Float.TYPE);
        if (result.isSupported) {
            return ((Float) result.result).floatValue();
        }
        if (isNotAiSupported()) {
            return UNSUPPORTED_INTERVAL_SECONDS;
        }
        if (isNew) {
            return NewAiManager.getInstance().getDistanceInterval();
        }
        return AiManager.getInstance().getDistanceInterval();
    }

    /**
     * No-op while disabled; otherwise forwards to the selected manager.
     */
    public static void cleanHand() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 17724, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isNotAiSupported()) {
            return;
        }
        if (isNew) {
            NewAiManager.getInstance().cleanHand();
        } else {
            AiManager.getInstance().cleanHand();
        }
    }

    public static void cleanFace() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 17725, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isNotAiSupported()) {
            return;
        }
        if (isNew) {
            NewAiManager.getInstance().cleanFace();
        } else {
            AiManager.getInstance().cleanFace();
        }
    }

    /**
     * Releases only the selected manager. Unlike releaseSdk, it leaves the SDK, the init thread
     * and the callback untouched.
     */
    public static void managerRelease() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 17726, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isNotAiSupported()) {
            return;
        }
        if (isNew) {
            NewAiManager.getInstance().release();
        } else {
            AiManager.getInstance().release();
        }
    }

    /**
     * True only when both conditions hold. Example: API 23 with switch match 0 gives true. API 23
     * with match 1 gives false, because the switch re-enables the SDK. API 24 gives false whatever
     * the switch says.
     */
    public static boolean isNotAiSupported() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 17730, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return SwitchConfig2.getSwitch(SwitchKey.ykDeviceAISDKSwitch).match != 1 && Build.VERSION.SDK_INT == Build.VERSION_CODES.M;
    }

    /**
     * A null callback gets nothing. Each placeholder result is built with the requested type code
     * as its second argument.
     */
    private static void dispatchUnsupportedResult(int type, OnRecognizeCallback callback) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(type), callback}, null, changeQuickRedirect, true, 17732, new Class[]{Integer.TYPE, OnRecognizeCallback.class}, Void.TYPE).isSupported || callback == null) {
            return;
        }

        // HAND gets an empty string result.
        if ((type == 0)) {
            callback.onRecognised("", new OnRecognizeCallback.Result<String>("", 0));
        } else if (type == 3) {
            // CONCERN gets the integer value 1.
            callback.onRecognised("", new OnRecognizeCallback.Result<Integer>(1, 3));
        } else if (type == 2 || type == 4) {
            // DISTANCE and type 4 get false.
            callback.onRecognised("", new OnRecognizeCallback.Result<Boolean>(false, type));
        } else {
            // Any other type code falls back to an empty string result tagged with that code.
            callback.onRecognised("", new OnRecognizeCallback.Result<String>("", type));
        }
    }

    /**
     * 读取文件并用JSONObject验证其是否为有效的JSON
     *
     * @param jsonPath JSON文件路径
     * @return 是否为有效的JSON文件
     */
    @SuppressLint({"NewApi", "LocalSuppress"}) // 忽略Android Lint API警告
    private static boolean isValidJsonFile(String jsonPath) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonPath}, null, changeQuickRedirect, true, 17733, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Empty or null paths, missing files and zero-length files are rejected before any
        // reading.
        if (TextUtils.isEmpty(jsonPath)) {
            return false;
        }

        File jsonFile = new File(jsonPath);
        if (!jsonFile.exists() || jsonFile.length() == 0) {
            return false;
        }

        try {
            // 使用try-with-resources确保资源正确关闭
            try (InputStream inputStream = new FileInputStream(jsonFile);
                 BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream))) {

                StringBuilder jsonBuilder = new StringBuilder();
                String line;
                // readLine strips line breaks. Joining the lines is harmless, because raw newlines
                // in JSON are only whitespace between tokens.
                while ((line = reader.readLine()) != null) {
                    jsonBuilder.append(line);
                }

                // 使用JSONObject验证JSON格式
                @SuppressWarnings("unused") // 仅用于JSON验证，不需要使用结果对象
                JSONObject validator = new JSONObject(jsonBuilder.toString());
                return true;
            }
        } catch (JSONException e) {
            LogU.L.e(TAG, "JSON语法错误: " + e.getMessage());
            return false;
        } catch (IOException e) {
            LogU.L.e(TAG, "文件读取错误: " + e.getMessage());
            return false;
        }
    }

    /**
     * Receives the backend flag in effect and a status: the backend's own init status, or
     * INIT_STATUS_UNSUPPORTED_ANDROID_6.
     */
    public interface InitedCallback {
        void inited(boolean isNew, int initStatus);
    }

    /**
     * Posted to the init thread by initSdk; performs the blocking new-backend initialization off
     * the caller's thread.
     */
    public static class AISDKRunnable implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17736, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            boolean st = false;
            LogU.L.i(AISDKStrategeManager.TAG, "new ai sdk model txt path = " + ModelManager.getNewTxtFilePath() + " json = " + ModelManager.getNewJsonFilePath() + " model = " + ModelManager.getNewModelPath());
            // Without model files, init is skipped and st stays false, but the callback still
            // fires with the invoker's current status.
            boolean modelExit = ModelManager.modelFileExit();
            if (modelExit) {
                // JSON文件无效时删除该文件
                String jsonPath = ModelManager.getNewJsonFilePath();
                // A corrupt JSON config is deleted before init is attempted.
                if (!isValidJsonFile(jsonPath)) {
                    LogU.L.e(AISDKStrategeManager.TAG, "Invalid JSON format, deleting file: " + jsonPath);
                    //noinspection ResultOfMethodCallIgnored
                    new File(jsonPath).delete();
                }

                // Status 0 means the invoker is already initialized, so it is released before
                // re-initializing.
                if (NewAiSdkInvoker.getInitStatus() == 0) {
                    NewAiSdkInvoker.release();
                }
                st = NewAiSdkInvoker.init(ModelManager.getNewTxtFilePath(), ModelManager.getNewJsonFilePath(), ModelManager.getNewModelPath());
            }
            // Copied to a local so that releaseSdk nulling the field on another thread cannot
            // cause a null dereference between the check and the call.
            InitedCallback initedCallback = AISDKStrategeManager.mInitedCallback;
            if (initedCallback != null) {
                // Reports the invoker's status code, not the boolean st returned by init.
                initedCallback.inited(AISDKStrategeManager.isNew, NewAiSdkInvoker.getInitStatus());
            }
            LogU.L.i(AISDKStrategeManager.TAG, "new ZybAISDK init status = " + st + ", getInitStatus = " + NewAiSdkInvoker.getInitStatus() + " model file exit:" + modelExit);
        }
    }
}
