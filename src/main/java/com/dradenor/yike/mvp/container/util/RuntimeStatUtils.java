/*
 * Builds flat lists of alternating key and value strings and hands them to StatEventGroup.report.
 * Every method puts common keys such as courseID and lessonID first and appendData last, so
 * callers pass extra data as key-value pairs. The three stat methods send nothing in QA or debug
 * builds; preClassStat reports in all builds. The shared static traceId is included by both stat
 * overloads when it is non-zero, but not by preClassStat or statSplit.
 */
package com.dradenor.yike.mvp.container.util;

import com.baidu.media.AppContext2;
import com.baidu.media.LiveAiRoomCache;
import com.baidu.media.LogEvent;
import com.baidu.media.StatEventGroup;
import com.baidu.homework.livecommon.baseroom.flow.StepInfo;
import com.baidu.homework.livecommon.baseroom.flow.cache.StepInfoCache;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RuntimeStatUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    //trace id
    public static long traceId = 0;

    /**
     * 课前统计上报，附带默认公共参数
     */
    public static void preClassStat(LogEvent event, String... appendData) {
        if (PatchProxy.proxy(new Object[]{event, appendData}, null, changeQuickRedirect, true, 65198, new Class[]{LogEvent.class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        // Sends fixed values instead of real ids: "0" for courseID and lessonID, "2" for zybSdk
        // and "4" for roomType.
        List<String> statData = new ArrayList<>();
        statData.add("courseID");
        statData.add("0");
        statData.add("lessonID");
        statData.add("0");
        statData.add("zybSdk");
        statData.add("2");
        statData.add("roomType");
        statData.add("4");
        // Extra data follows the defaults; for example, appendData ("step","load") produces a
        // 10-element array.
        statData.addAll(Arrays.asList(appendData));
        StatEventGroup.report(event, statData.toArray(new String[]{}));

    }


    /**
     * 统计上报，附带课程等公共参数
     */
    public static void stat(LogEvent event, long courseId, long lessonId, String... appendData) {
        if (PatchProxy.proxy(new Object[]{event, new Long(courseId), new Long(lessonId), appendData}, null, changeQuickRedirect, true, 65196, new Class[]{LogEvent.class, Long.TYPE, Long.TYPE, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        // Nothing is reported in QA or debug builds.
        if (AppContext2.isQaOrDebug()) {
            return;
        }

        List<String> statData = new ArrayList<>();
        statData.add("courseID");
        statData.add(String.valueOf(courseId));
        statData.add("lessonID");
        statData.add(String.valueOf(lessonId));

        // liveRoomId is added only when StepInfoCache holds an entry for this course and lesson.
        StepInfo stepInfo = StepInfoCache.getInstance().getValue(courseId, lessonId);

        if (stepInfo != null) {
            statData.add("liveRoomId");
            statData.add(String.valueOf(stepInfo.getLiveRoomId()));
        }

        if (traceId != 0) {
            statData.add("traceID");
            statData.add(String.valueOf(traceId));

        }

        statData.addAll(Arrays.asList(appendData));
        StatEventGroup.report(event, statData.toArray(new String[]{}));

    }

    /**
     * 分包资源统计上报，附带课程等公共参数和 interact_id
     */
    public static void statSplit(LogEvent event, long courseId, long lessonId, long interactId, String... appendData) {
        if (PatchProxy.proxy(new Object[]{event, new Long(courseId), new Long(lessonId), new Long(interactId), appendData}, null, changeQuickRedirect, true, 65199, new Class[]{LogEvent.class, Long.TYPE, Long.TYPE, Long.TYPE, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        if (AppContext2.isQaOrDebug()) {
            return;
        }

        List<String> statData = new ArrayList<>();
        statData.add("courseID");
        statData.add(String.valueOf(courseId));
        statData.add("lessonID");
        statData.add(String.valueOf(lessonId));

        StepInfo stepInfo = StepInfoCache.getInstance().getValue(courseId, lessonId);
        if (stepInfo != null) {
            statData.add("liveRoomId");
            statData.add(String.valueOf(stepInfo.getLiveRoomId()));
        }

        // interact_id is always added, and this method never adds traceID.
        statData.add("interact_id");
        statData.add(String.valueOf(interactId));

        statData.addAll(Arrays.asList(appendData));

        StatEventGroup.report(event, statData.toArray(new String[]{}));

    }


    /**
     * 统计上报，附带课程等公共参数及 sdk 信息
     */
    public static void stat(boolean appType, boolean isLittleSdk, LogEvent event, long courseId, long lessonId, String... appendData) {
        if (PatchProxy.proxy(new Object[]{new Byte(appType ? (byte) 1 : (byte) 0), new Byte(isLittleSdk ? (byte) 1 : (byte) 0), event, new Long(courseId), new Long(lessonId), appendData}, null, changeQuickRedirect, true, 65197, new Class[]{Boolean.TYPE, Boolean.TYPE, LogEvent.class, Long.TYPE, Long.TYPE, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        if (AppContext2.isQaOrDebug()) {
            return;
        }

        List<String> statData = new ArrayList<>();
        statData.add("courseID");
        statData.add(String.valueOf(courseId));
        statData.add("lessonID");
        statData.add(String.valueOf(lessonId));

        StepInfo stepInfo = StepInfoCache.getInstance().getValue(courseId, lessonId);

        if (stepInfo != null) {
            statData.add("liveRoomId");
            statData.add(String.valueOf(stepInfo.getLiveRoomId()));
        }

        // zybSdk is "2" when isLittleSdk is true and "1" otherwise. appType "1" is added only when
        // cached AI room info exists, and only within this appType branch.
        if (appType) {
            statData.add("zybSdk");
            statData.add(isLittleSdk ? "2" : "1");

            if (LiveAiRoomCache.INSTANCE.getAiRoomInfo(courseId, lessonId) != null) {
                statData.add("appType");
                statData.add("1");
            }

        }

        if (traceId != 0) {
            statData.add("traceID");
            statData.add(String.valueOf(traceId));

        }

        statData.addAll(Arrays.asList(appendData));
        StatEventGroup.report(event, statData.toArray(new String[]{}));

    }

}
