// Stand-in for Tencent TRTC / LiteAV (com.tencent.trtc, com.tencent.rtmp), which no registry serves: no RTC engine, so entering a room fails.
package com.tencent.trtc;

/** Constants and parameter types of TRTC. */
public class TRTCCloudDef {
    public static final int TRTC_APP_SCENE_LIVE = 1;
    public static final int TRTCRoleAnchor = 20;
    public static final int TRTC_VIDEO_QOS_PREFERENCE_SMOOTH = 1;
    public static final int TRTC_VIDEO_STREAM_TYPE_BIG = 0;

    /** Room entry parameters. */
    public static class TRTCParams {
        public int sdkAppId;
        public String userId;
        public String userSig;
        public int roomId;
        public String strRoomId;
        public int role = TRTCRoleAnchor;
        public String privateMapKey;
    }

    /** Network quality preferences. */
    public static class TRTCNetworkQosParam {
        public int preference;
    }

    /** Network quality of one user: 0 unknown, 1 best ... 6 down. */
    public static class TRTCQuality {
        public String userId;
        public int quality;
    }
}
