/*
 * Routes every call made through this class into the static ZybAISDK under one shared lock, so
 * init, release, detection and the timing and version queries never overlap across threads. Each
 * of the three detection methods first checks that the init status is 0 and fetches the SDK's
 * extra-information object. It then runs the detector with that object and wraps the result in an
 * InvokeResult, together with the extra text and upload flag read from the same object. If the
 * status is not 0 or the object is null, the method returns a fixed fallback and does not call the
 * detector.
 */
package com.syronix.ai;

import com.dradenor.ai.utils.LogU;

public final class NewAiSdkInvoker {

    private NewAiSdkInvoker() {
    }

    private static final String TAG = "NewAiSdkInvoker";

    /**
     * Single monitor for every public method. Holding it across the status check and the call that
     * follows means release() on another thread cannot run between the two.
     */
    private static final Object SDK_LOCK = new Object();

    /**
     * Immutable bundle: the detector's value plus the extra-information text and upload flag read
     * from the same extra-information object after the call.
     */
    public static final class InvokeResult<T> {
        public final T value;
        public final String extraInfo;
        public final boolean upload;

        InvokeResult(T value, String extraInfo, boolean upload) {
            this.value = value;
            this.extraInfo = extraInfo;
            this.upload = upload;
        }
    }

    // 初始化
    public static boolean init(String appId, String appKey, String appSecret) {

        synchronized (SDK_LOCK) {
            return ZybAISDK.init(appId, appKey, appSecret);
        }
    }

    // 获取当前SDK初始化状态
    public static int getInitStatus() {

        synchronized (SDK_LOCK) {
            return ZybAISDK.getInitStatus();
        }
    }

    // 释放SDK
    public static boolean release() {

        synchronized (SDK_LOCK) {
            return ZybAISDK.release();
        }
    }

    // 手势检测
    public static InvokeResult<String> getHand(byte[] imgData, int width, int height, int orientation, String clientID, int callSource) {

        synchronized (SDK_LOCK) {
            // Only status 0 lets detection run; any other status falls through to the fallback
            // after the synchronized block.
            if (ZybAISDK.getInitStatus() == 0) {
                ZybAISDK.ZybExtraInformation zybExtraInformation = ZybAISDK.getZybExtraInformation();
                if (zybExtraInformation == null) {
                    LogU.L.e(TAG, "getHand extraInformation is null");
                    return new InvokeResult<>("", "", false);
                }

                // The same extra-information object is handed to the detector and afterwards read
                // by getExtraInfo and isUpload, so all three fields come from one call.
                String hand = ZybAISDK.getHand(imgData, width, height, orientation, clientID, zybExtraInformation, callSource);
                return new InvokeResult<>(hand, getExtraInfo(zybExtraInformation), isUpload(zybExtraInformation));
            }
        }

        // Same fallback as the null-object case, so callers cannot tell from the result which of
        // the two happened.
        return new InvokeResult<>("", "", false);
    }

    // 注意力检测
    public static InvokeResult<Integer> getAttention(byte[] imgData, int width, int height, int orientation, String clientID, int callSource) {

        synchronized (SDK_LOCK) {
            if (ZybAISDK.getInitStatus() == 0) {
                ZybAISDK.ZybExtraInformation zybExtraInformation = ZybAISDK.getZybExtraInformation();
                if (zybExtraInformation == null) {
                    LogU.L.e(TAG, "getAttention extraInformation is null");
                    // This method's fallback value is 2, used both here and when the status is not
                    // 0.
                    return new InvokeResult<>(2, "", false);
                }

                int attention = ZybAISDK.getAttention(imgData, width, height, orientation, clientID, zybExtraInformation, callSource);
                return new InvokeResult<>(attention, getExtraInfo(zybExtraInformation), isUpload(zybExtraInformation));
            }
        }

        return new InvokeResult<>(2, "", false);
    }

    // 距离检测
    public static InvokeResult<Boolean> getDistance(byte[] imgData, int width, int height, int orientation, String clientID, int callSource) {

        synchronized (SDK_LOCK) {
            if (ZybAISDK.getInitStatus() == 0) {
                ZybAISDK.ZybExtraInformation zybExtraInformation = ZybAISDK.getZybExtraInformation();
                if (zybExtraInformation == null) {
                    LogU.L.e(TAG, "getDistance extraInformation is null");
                    // A fallback of false looks like a real negative detection; only extraInfo and
                    // upload might differ.
                    return new InvokeResult<>(Boolean.FALSE, "", false);
                }

                boolean distance = ZybAISDK.getDistance(imgData, width, height, orientation, clientID, zybExtraInformation, callSource);
                return new InvokeResult<>(distance, getExtraInfo(zybExtraInformation), isUpload(zybExtraInformation));

            }
        }

        return new InvokeResult<>(Boolean.FALSE, "", false);
    }

    /**
     * 获得接口调用的额外信息
     */
    public static String getExtraInformation() {

        synchronized (SDK_LOCK) {
            if (ZybAISDK.getInitStatus() == 0) {
                // No null check is needed here, because getExtraInfo already turns a null object
                // into an empty string.
                ZybAISDK.ZybExtraInformation zybExtraInformation = ZybAISDK.getZybExtraInformation();
                return getExtraInfo(zybExtraInformation);
            }
        }

        return "";
    }

    /**
     * 获取手势检测时间
     */
    public static float getHandTime() {

        synchronized (SDK_LOCK) {
            return ZybAISDK.getHandTime();
        }
    }

    /**
     * 获取注意力检测时间
     */
    public static float getAttentionTime() {

        synchronized (SDK_LOCK) {
            return ZybAISDK.getAttentionTime();
        }
    }

    /**
     * 获取距离检测时间
     */
    public static float getDistanceTime() {

        synchronized (SDK_LOCK) {
            return ZybAISDK.getDistanceTime();
        }
    }

    /**
     * 获取当前sdk版本号
     */
    public static String getVersion() {

        synchronized (SDK_LOCK) {
            return ZybAISDK.getVersion();
        }
    }

    /**
     * 清除手势检测数据
     */
    public static void clearHand() {

        synchronized (SDK_LOCK) {
            // Clearing is skipped silently unless the status is 0.
            if (ZybAISDK.getInitStatus() == 0) {
                ZybAISDK.clearHand();
            }
        }
    }

    /**
     * 清除人脸检测数据
     */
    public static void clearFace() {

        synchronized (SDK_LOCK) {
            // Same status gate as clearHand.
            if (ZybAISDK.getInitStatus() == 0) {
                ZybAISDK.clearFace();
            }
        }
    }

    /**
     * Returns the object's text, or an empty string when the object is null or reading it throws;
     * the error is only logged. A null returned by getExtraInformation is passed on unchanged.
     */
    private static String getExtraInfo(ZybAISDK.ZybExtraInformation zybExtraInformation) {
        String extraInfo = "";
        try {
            if (zybExtraInformation != null) {
                extraInfo = zybExtraInformation.getExtraInformation();
            }
        } catch (Throwable e) {
            LogU.L.e(TAG, "getExtraInfo failed: " + e.getMessage());
        }

        return extraInfo;
    }

    /**
     * Same pattern as getExtraInfo: false for a null object or any Throwable, which is logged.
     */
    private static boolean isUpload(ZybAISDK.ZybExtraInformation zybExtraInformation) {
        boolean isUpload = false;
        try {
            if (zybExtraInformation != null) {
                isUpload = zybExtraInformation.getIsUpload();
            }
        } catch (Throwable e) {
            LogU.L.e(TAG, "getIsUpload failed: " + e.getMessage());
        }

        return isUpload;
    }
}
