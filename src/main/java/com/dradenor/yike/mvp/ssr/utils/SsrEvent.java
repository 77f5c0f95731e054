/*
 * Defines the statistics events for the interaction screen and sends them through StatEventGroup's
 * default group. init sets course, lesson and live-room ids on that group as common parameters, so
 * calling it before onEvent lets later events carry them. The LogEvent fields are public and
 * static, and onEvent passes its extra strings to sendEvent unchanged.
 */
package com.dradenor.yike.mvp.ssr.utils;

import com.baidu.media.LogEvent;
import com.baidu.media.StatEventGroup;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SsrEvent {
    /**
     * Each LogEvent pairs a display name with its event id and targets DEFAULT_GROUP, the group
     * that init fills.
     */
    public static LogEvent YK_N425_1_3 = new LogEvent("学生端主界面-曝光", "YK_N425_1_3", StatEventGroup.DEFAULT_GROUP);
    public static LogEvent YK_N425_2_2 = new LogEvent("视频&答疑连麦界面弹窗按钮", "YK_N425_2_2", StatEventGroup.DEFAULT_GROUP);
    public static LogEvent YK_N425_3_2 = new LogEvent("拍照提问按钮", "YK_N425_3_2", StatEventGroup.DEFAULT_GROUP);
    public static LogEvent YK_N425_5_1 = new LogEvent("提交成功状态提示", "YK_N425_5_1", StatEventGroup.DEFAULT_GROUP);
    public static LogEvent YK_N425_6_1 = new LogEvent("提交失败状态提示", "YK_N425_6_1", StatEventGroup.DEFAULT_GROUP);
    public static LogEvent YK_N425_7_3 = new LogEvent("低端设备不支持答疑提醒", "YK_N425_7_3", StatEventGroup.DEFAULT_GROUP);
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void init(long j, long j2) {
        if (PatchProxy.proxy(new Object[]{new Long(j), new Long(j2)}, null, changeQuickRedirect, true, 77796, new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Each id is written under two spellings of its key. For example, j = 12 sets both
        // courseID and courseId to "12", so either name can be read.
        StatEventGroup.putCommonParam(StatEventGroup.DEFAULT_GROUP, "courseID", "" + j);
        StatEventGroup.putCommonParam(StatEventGroup.DEFAULT_GROUP, "courseId", "" + j);
        StatEventGroup.putCommonParam(StatEventGroup.DEFAULT_GROUP, "lessonID", "" + j2);
        StatEventGroup.putCommonParam(StatEventGroup.DEFAULT_GROUP, "lessonId", "" + j2);
        // RoomData.getLiveRoomId derives the live room id from both ids, and it is turned into a
        // string like the others.
        StatEventGroup.putCommonParam(StatEventGroup.DEFAULT_GROUP, "liveRoomId", "" + RoomData.getLiveRoomId(j, j2));
    }

    /**
     * strArr is varargs, so a call with no extra strings passes an empty array rather than null.
     */
    public static void onEvent(LogEvent logEvent, String... strArr) {
        if (PatchProxy.proxy(new Object[]{logEvent, strArr}, null, changeQuickRedirect, true, 77797, new Class[]{LogEvent.class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        StatEventGroup.sendEvent(logEvent, strArr);
    }
}
