package com.baidu.media;

import com.baidu.homework.livecommon.baseroom.flow.StepInfo;
import com.baidu.homework.livecommon.baseroom.flow.cache.StepInfoCache;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Arrays;

public class LiveStatEvents2 {
    public static ChangeQuickRedirect changeQuickRedirect = null;
    public static LogEvent clickEvent = new LogEvent("", "");
    public static LogEvent event1 = new LogEvent("", "");
    public static LogEvent clickNewEvent = new LogEvent("", "");
    public static LogEvent event2 = new LogEvent("\u8fdb\u6559\u5ba4\u62c9\u6d41\u6210\u529f", "");
    public static LogEvent event3 = new LogEvent("", "");
    public static LogEvent event4 = new LogEvent("", "");
    public static LogEvent event5 = new LogEvent("", "");
    public static LogEvent event6 = new LogEvent("", "");
    public static LogEvent event7 = new LogEvent("\u7b7e\u5230\u63a5\u53e3\u8bf7\u6c42\u7ed3\u679c", "");
    public static LogEvent event8 = new LogEvent("", "");
    public static LogEvent event9 = new LogEvent("", "");
    public static LogEvent event10 = new LogEvent("", "");
    public static LogEvent event11 = new LogEvent("", "");
    public static LogEvent event12 = new LogEvent("", "");
    public static LogEvent event13 = new LogEvent("\u7528\u6237\u9000\u51fa\u76f4\u64ad\u95f4", "");
    public static LogEvent event14 = new LogEvent("", "");
    public static LogEvent event15 = new LogEvent("\u5f00\u59cb\u52a0\u8f7d\u8bfe\u4ef6", "");
    public static LogEvent event16 = new LogEvent("", "");
    /** Result of the teaching preloading request (isSuccess, host, errorNo/error on failure). */
    public static LogEvent resultEvent = new LogEvent("\u9884\u52a0\u8f7d\u63a5\u53e3\u8bf7\u6c42\u7ed3\u679c", "");
    /** Result of pulling the teacher's stream in the classroom (isSuccess, isNew). */
    public static LogEvent pullResultEvent = new LogEvent("\u8001\u5e08\u6d41\u62c9\u6d41\u7ed3\u679c", "");
    /** The teacher's stream started (first data of the teacher's stream). */
    public static LogEvent teacherStartEvent = new LogEvent("\u8001\u5e08\u5f00\u59cb\u63a8\u6d41", "");
    public static LogEvent event17 = new LogEvent("\u7528\u6237\u901a\u8fc7\u540e\u53f0\u5524\u9192\uff0c\u76f4\u63a5\u8fdb\u5165\u76f4\u64ad\u95f4", "");
    // Events of the enter-classroom flow shared with ClassroomStatPoints (same names and ids).
    public static LogEvent signRequestDone = new LogEvent("\u7b7e\u5230\u63a5\u53e3\u8bf7\u6c42\u5b8c\u6210", "E8A_018");
    public static LogEvent groupRequestDone = new LogEvent("\u5206\u7ec4\u63a5\u53e3\u8bf7\u6c42\u5b8c\u6210", "E8A_052");
    public static LogEvent choosePosResult = new LogEvent("\u9009\u7ec4\u63a5\u53e3\u8bf7\u6c42\u7ed3\u679c", "E8A_053");
    public static LogEvent lockGroupResult = new LogEvent("\u9501\u7ec4\u63a5\u53e3\u8bf7\u6c42\u7ed3\u679c", "E8A_054");
    public static LogEvent micCameraPermissionTimeout = new LogEvent("\u9ea6\u514b\u98ce\u6444\u50cf\u5934\u6743\u9650\u8017\u65f6", "E8A_051");
    // Named events of the room pages (the numbered fields above carry the same descriptions).
    /** The user left the live room. */
    public static LogEvent exitEvent = event13;
    /** The courseware starts loading. */
    public static LogEvent PPT_START_LOAD = event15;
    /** The app came back from the background straight into the live room. */
    public static LogEvent restartEvent = event17;
    /** The classroom init request result (isSuccess). */
    public static LogEvent initEvent = new LogEvent("init\u63a5\u53e3\u8bf7\u6c42\u7ed3\u679c", "");
    /** The signal restore request result (isSuccess, host). */
    public static LogEvent SIGNAL_RESTORE_RESULT = new LogEvent("\u4fe1\u4ee4\u6062\u590d\u63a5\u53e3\u8bf7\u6c42\u7ed3\u679c", "");
    /** The home key was pressed in the live room. */
    public static LogEvent homeKeyEvent = new LogEvent("\u76f4\u64ad\u95f4\u6309home\u952e", "");
    /** The room's containers start entering. */
    public static LogEvent enterEvent = new LogEvent("\u8fdb\u5165\u76f4\u64ad\u95f4\u5bb9\u5668", "");
    /** The room's courseware container is ready. */
    public static LogEvent courseWareReady = new LogEvent("\u8bfe\u4ef6\u51c6\u5907\u5b8c\u6210", "");
    /** The courseware finished loading (duration). */
    public static LogEvent PPT_COURSE_WARE_READY = new LogEvent("\u8bfe\u4ef6\u52a0\u8f7d\u5b8c\u6210", "");
    /** The room's stream was pulled successfully (isSuccess, isNew). */
    public static LogEvent pullSuccessEvent = event2;
    /**
     * The room starts pulling the teacher's stream. The tree holds no id for it: the id is the field's own name
     * (GUIDE.md: a value the tree doesn't hold).
     */
    public static LogEvent pullStartEvent = new LogEvent("\u5f00\u59cb\u62c9\u6d41", "pullStartEvent");
    /** The back button was pressed on the sign-in page. */
    public static LogEvent backButtonEvent = new LogEvent("\u7b7e\u5230\u9875\u70b9\u51fb\u8fd4\u56de", "");

    public static void reportEvent(LogEvent logEvent, long courseId,
                                   long lessonId, String... extras) {
        if (PatchProxy.proxy(new Object[]{logEvent, new Long(courseId), new Long(lessonId), extras}, null, changeQuickRedirect, true, 13242, new Class[]{LogEvent.class, Long.TYPE, Long.TYPE, String[].class}, Void.TYPE).isSupported || OfflineMixLocalStore.Companion.getLazyInstance().isMixLocal()) {
            return;
        }
        StepInfo stepInfo = StepInfoCache.getInstance().getValue_2(courseId, lessonId);
        String liveRoomId = "" + RoomData.getLiveRoomId(courseId, lessonId);
        String roomType = "" + RoomData.getRoomType(courseId, lessonId);
        String traceId = "";
        if (clickEvent.value.equals(logEvent.value)) {
            liveRoomId = traceId;
            roomType = liveRoomId;
        }
        int isClick = 1;
        if (stepInfo != null) {
            traceId = stepInfo.getTraceId();
            isClick = stepInfo.getIsClick();
        }
        ArrayList params = new ArrayList();
        params.add("courseID");
        params.add("" + courseId);
        params.add("lessonID");
        params.add("" + lessonId);
        params.add("liveRoomId");
        params.add("" + liveRoomId);
        params.add("roomType");
        params.add("" + roomType);
        params.add("traceID");
        params.add("" + traceId);
        params.add("");
        params.add("" + AppContext2.getInstance().getUid());
        if (logEvent == clickEvent || logEvent == clickNewEvent) {
            params.add("isClick");
            params.add("" + isClick);
            if (logEvent == clickNewEvent) {
                params.add("isNew");
                params.add("1");
            }
        }
        params.addAll(Arrays.asList(extras));
        StatEventGroup.send(logEvent, (String[]) params.toArray(new String[0]));
    }
}
