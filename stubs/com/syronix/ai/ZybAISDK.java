// Stand-in for the on-device AI SDK's Java entry (com.syronix.ai.ZybAISDK: hand, attention and distance
// detection in a native library), which no registry serves. Without its native engine the SDK can't
// initialise: init() answers false and getInitStatus() a non-zero status, so callers take their
// "SDK not ready" paths; the detection calls are only valid after a successful init.
package com.syronix.ai;

public class ZybAISDK {

    /** Status while the engine is not initialised (0 means ready). */
    public static final int STATUS_NOT_INITIALIZED = -1;

    /** Extra information the engine fills in during one detection call. */
    public static class ZybExtraInformation {
        private String extraInformation = "";
        private boolean isUpload;

        public String getExtraInformation() {
            return extraInformation;
        }

        public boolean getIsUpload() {
            return isUpload;
        }
    }

    private static String version = "";

    /** Loads the engine with the app credentials; false when the engine can't start (always here). */
    public static boolean init(String appId, String appKey, String appSecret) {
        return false;
    }

    public static int getInitStatus() {
        return STATUS_NOT_INITIALIZED;
    }

    /** Releases the engine; false when there was nothing to release. */
    public static boolean release() {
        return false;
    }

    public static ZybExtraInformation getZybExtraInformation() {
        return new ZybExtraInformation();
    }

    public static String getHand(byte[] imgData, int width, int height, int orientation, String clientID,
                                 ZybExtraInformation extraInformation, int callSource) {
        throw notInitialized();
    }

    public static int getAttention(byte[] imgData, int width, int height, int orientation, String clientID,
                                   ZybExtraInformation extraInformation, int callSource) {
        throw notInitialized();
    }

    public static boolean getDistance(byte[] imgData, int width, int height, int orientation, String clientID,
                                      ZybExtraInformation extraInformation, int callSource) {
        throw notInitialized();
    }

    /** Time the last hand detection took, in ms; 0 when none ran. */
    public static float getHandTime() {
        return 0f;
    }

    public static float getAttentionTime() {
        return 0f;
    }

    public static float getDistanceTime() {
        return 0f;
    }

    /** Version of the loaded engine; empty when none is loaded. */
    public static String getVersion() {
        return version;
    }

    public static void clearHand() {
        throw notInitialized();
    }

    public static void clearFace() {
        throw notInitialized();
    }

    private static IllegalStateException notInitialized() {
        return new IllegalStateException("AI SDK is not initialised");
    }
}
