/*
 * Engine-wide configuration with public, mutable fields and preset defaults. Several of them are
 * snapshots of static values in ZmsUtils and DeviceUtils, taken once when each instance is built.
 * Callers fill in the identity, room and app fields, which start as empty strings or 0.
 */
package com.dradenor.zms.constants;

import com.dradenor.zms.utils.DeviceStatusUtils;
import com.dradenor.zms.utils.DeviceUtils;
import com.dradenor.zms.utils.ZmsUtils;

public class ZmsEngineConfig {
    public String apiServer = "https://media.example";
    public int camHeight = 240;
    /**
     * Starts with no profile (code -1), independent of camWidth and camHeight.
     */
    public ZmsEngineCameraProfile cameraProfile = ZmsEngineCameraProfile.NONE_CameraProfile;
    public int camWidth = 320;
    public String appName = "";
    public String appTag = "";
    public String appVersion = "";
    public String device = "";
    public DeviceStatusUtils deviceStatus;
    public int fps = 15;
    public boolean lastFrameSwitch = false;
    public boolean xunjian = false;
    public String liveRoomId = "";
    public String lessonId = "";
    public String logPath = "/files/zmslog";
    public String logServer = "https://upload.example";
    public int maxReportFails = 5;
    public String msgHttpServer = "https://media.example";
    public String netType = "";
    public String ntpServer = "https://time.example";
    public String osVersion = "";
    public String reportServer = "https://report.example";
    public String roleTag = "audience";
    public String roomId = "";
    /**
     * Copied from ZmsUtils when the instance is created, so the static must be set before
     * construction to take effect.
     */
    public String screeResolution = ZmsUtils.screeResolution;
    public String source = "android";
    public String sn = "";
    public long userId = 0;
    /**
     * The boolean static is turned into an int flag: 1 when true, 0 when false.
     */
    public int use_new_sdk = ZmsUtils.use_player_branch ? 1 : 0;
    public int playback_use_new_branch_player = ZmsUtils.playback_use_new_branch_player ? 1 : 0;
    public int playerOptimizeRoomId = 0;
    public int playerOptimizeUserId = 0;
    /**
     * These five support flags are copied from DeviceUtils at construction; later changes to the
     * statics do not update an existing config.
     */
    public int isH265HardwareSupported = DeviceUtils.isH265HardwareSupported;
    public int isHEVCSupported = DeviceUtils.isHEVCSupported;
    public int isVP9Supported = DeviceUtils.isVP9Supported;
    public int isVP8Supported = DeviceUtils.isVP8Supported;
    public int isAV1Supported = DeviceUtils.isAV1Supported;
    public int rtcUseDOH = 0;
    public int use_new_method_getCurrentTimeStamp = 0;
    public int useSoundtouch = 0;
    public int useHwDecode = 0;

    public int usePuclishNewAdd = 0;

}
