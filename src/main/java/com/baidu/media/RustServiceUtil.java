/*
 * Decides whether the Rust signalling and long-connection paths are used. It combines a debug
 * key-value override, the Android version, remote switches and per-lesson room configuration. The
 * per-lesson checks read room configuration and return false if anything there throws. The
 * device-level decision in isLiveLcrSdkEnabled feeds most public checks, and logLiveRoomInfo
 * reports room settings as a stat event.
 */
package com.baidu.media;

import android.os.Build;

import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.model.StyleConfigDTO;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.dradenor.yike.mvp.container.signal.v2.log.RecoverLog;

public class RustServiceUtil  {

    /**
     * 是否rust服务开关命中
     */
    public static boolean isRustEnabled() {
        return isLiveLcrSdkEnabled();
    }

    public static boolean supportsOrderedChannel(long courseId, long lessonId) {
        boolean supportsOrderedChannel = false;
        try {
            // A null anywhere in this chain, or a failure in RoomInitInfo.create, throws and is
            // caught, which leaves the result false.
            supportsOrderedChannel = StyleConfigDTO.isSwitchOn(RoomInitInfo.create(courseId, lessonId).initRoom.studentTplConf.styleConfigDTO.signoLcsChannel.type);
        } catch (Exception e) {
            // ignore
        }
        // Logs the result on every call.
        RecoverLog.d("RustServiceUtil", "是否支持6xxx有序信道= "+supportsOrderedChannel);
        return supportsOrderedChannel;
    }

    private static boolean isRustLcsSdkEnabled() {
        return SwitchConfig2.getSwitch(SwitchKey.IsRustLcsSDK).match == 1;
    }


    /**
     * 是否rust信令sdk开关命中
     */
    public static boolean isRustSignalEnabled(long courseId, long lessonId) {
        // 支持有序信道时，任一rust开关命中即开启
        if (supportsOrderedChannel(courseId, lessonId)) {
            // With ordered-channel support, the live LCR switch is checked before the LCS switch,
            // and either one alone is enough. Without that support, both switches are ignored.
            if (isLiveLcrSdkEnabled()) {
                return true;
            }
            if (isRustLcsSdkEnabled()) {
                return true;
            }
        }
        return false;
    }

    static LogEvent switchInfo = new LogEvent("rust长连接开关信息", "C9D_381");

    public static boolean isLcrVersionOne(long courseId, long lessonId) {
        try {
            // Reads the cached room, unlike supportsOrderedChannel, which goes through
            // RoomInitInfo.create.
            TeachingInitroom teachingInitroom = InitRoomCache.getInstance().getValue_2(courseId, lessonId);
            if (teachingInitroom == null) {
                return false;
            }
            StyleConfigDTO.LcrVersionDTO lcrVersion = teachingInitroom.studentTplConf.styleConfigDTO.lcrVersion;
            if (lcrVersion == null) {
                return false;
            }
            Integer param4Switch = lcrVersion.type;
            // param4Switch is a boxed Integer, so a null type fails while unboxing; the exception
            // is caught below and gives false. Only the value 1 returns true.
            if (param4Switch == 1){
                return true;
            }
        } catch (Exception e) {
            // ignore
        }
        return false;
    }


    /**
     * 信令sdk的灰度参数
     */
    public static boolean isRustSignalAvailable(long courseId, long lessonId) {
        // Lesson version 1 enables the signal SDK whatever the device switch says; otherwise the
        // device-level decision applies.
        if (isLcrVersionOne(courseId, lessonId)){
            return true;
        }
        return isLiveLcrSdkEnabled();
    }

    public static boolean isRustAvailable() {
        return isLiveLcrSdkEnabled();
    }

    private static boolean isLiveLcrSdkEnabled() {
        // The debug value 1 forces on and 2 forces off; any other value falls through to the
        // version and remote checks.
        int debugSwitch = KeyValueStore.getInt("debugview_key_signal_rust");
        if (debugSwitch == 1) { // 强制rust
            RecoverLog.d("RustServiceUtil", "强制打开");
            return true;
        }

        if (debugSwitch == 2) { // 强制不使用rust
            RecoverLog.d("RustServiceUtil", "强制关闭");
            return false;
        }
        // O_MR1 is API 27, so API 26 and below are turned off here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
            RecoverLog.d("RustServiceUtil", "小于等于Android8，有兼容问题，先关闭");
            return false;
        }

        // The remote switch is on only when its match value is exactly 1.
        return SwitchConfig2.getSwitch(SwitchKey.LiveLCRSDK).match == 1;
    }


    public static void logLiveRoomInfo(long courseID, long lessonID, long liveRoomID, int lcrType, int lcrVersion) {
        // Each id and setting is turned into a string and logged as a name–value pair.
        StatLogger.log(switchInfo,
                "courseID", String.valueOf(courseID),
                "lessonID", String.valueOf(lessonID),
                "liveRoomId", String.valueOf(liveRoomID),
                "lcrType", String.valueOf(lcrType),
                "lcrVersion", String.valueOf(lcrVersion));
    }

    public static boolean isLiveLcrRustEnabled(long courseId, long lessonId) {
        // 先确定课堂支持6xxx信令 再走客户端开关
        if (supportsOrderedChannel(courseId, lessonId)) {
            // The client switch is consulted only after the lesson is confirmed to support the
            // ordered channel.
            return isLiveLcrSdkEnabled();
        }
        return false;
    }

}
