/*
 * Mutable settings holder for the media SDK: account and room identity, network switches,
 * reconnect and heartbeat timing, and a nested MediaConfig with video size, frame rate and bitrate
 * defaults. Fields are public and set directly by callers. toString and MediaConfig.createDefault
 * each first ask the Robust PatchProxy whether a hot-fix patch handles the call; if so they return
 * the patch's result, and otherwise they run the local body.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SdkConfig {

    /** Robust 热修复入口。 */
    public static ChangeQuickRedirect changeQuickRedirect;

    public boolean enableLog = false;

    public String appId;
    public String token;
    public String userId;
    public String userName;
    /**
     * Defaults to true, unlike most flags here, so it stays true unless a caller sets it to false.
     */
    public boolean isTest = true;

    public String roomId;
    public String roomName;
    public boolean isPortrait;
    public boolean isRtmp;
    public String teacherId;
    public long liveRoomId;


    public int dohSwitch;

    public int dohSwitchSecond;

    /**
     * Filled at construction through createDefault, so a new config starts with the defaults set
     * there rather than null.
     */
    public MediaConfig mediaConfig = MediaConfig.createDefault();

    public String urlJsonString;

    public String definitionConfigString;


    /** 切换清晰度灰度 */
    public boolean definitionGray = false;

    /** arc log */
    public boolean rtcUseArcLog = false;

    /** 是否采用新发布流程 */
    public int publishNewAdd = 0;

    public String platform;

    public String serverAddress;

    public boolean enableHardwareDecode = false;

    /**
     * Reconnect is on by default, while the three interval and timeout fields below stay 0 until
     * set.
     */
    public boolean enableAutoReconnect = true;
    public long reconnectIntervalMs;
    public long pingIntervalMs;
    public long heartbeatTimeoutMs;

    /**
     * When PatchProxy reports isSupported, the patch's string is returned and the body below is
     * skipped. The built string covers the fields from appId through publishNewAdd, with
     * mediaConfig added by its toString. enableLog and the fields from platform onward are left
     * out.
     */
    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42657,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "SdkConfig{" +
                "appId='" + appId + '\'' +
                ", token='" + token + '\'' +
                ", userId='" + userId + '\'' +
                ", userName='" + userName + '\'' +
                ", isTest=" + isTest +
                ", roomId='" + roomId + '\'' +
                ", roomName='" + roomName + '\'' +
                ", isPortrait=" + isPortrait +
                ", isRtmp=" + isRtmp +
                ", teacherId='" + teacherId + '\'' +
                ", liveRoomId=" + liveRoomId +
                ", dohSwitch=" + dohSwitch +
                ", dohSwitch=" + dohSwitchSecond +
                ", mediaConfig=" + mediaConfig +
                ", urlJsonString=" + urlJsonString +
                ", definitionConfigString=" + definitionConfigString +
                ", definitionGray=" + definitionGray +
                ", rtcUseArcLog=" + rtcUseArcLog +
                ", puclishNewAdd=" + publishNewAdd +
                '}';
    }

    public static class MediaConfig {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int bitrate;
        public int frameRate;
        public int width;
        public int height;

        /**
         * Returns a new MediaConfig of 320 by 240 at 15 frames and bitrate 150_000, unless a
         * Robust patch handles the call, in which case the patch's object is returned as is.
         * Because the method is static, it passes null as the receiver.
         */
        public static MediaConfig createDefault() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 42658,
                    new Class[0], MediaConfig.class);
            if (proxyResult.isSupported) {
                return (MediaConfig) proxyResult.result;
            }
            MediaConfig result = new MediaConfig();
            result.bitrate = 150_000;
            result.frameRate = 15;
            result.width = 320;
            result.height = 240;
            return result;
        }
    }
}
