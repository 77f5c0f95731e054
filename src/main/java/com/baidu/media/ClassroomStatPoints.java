/*
 * Holds the classroom-entry stat points as shared NamedValue constants, each pairing a label with
 * an event code. It also holds reportEvent, which sends one of these constants through
 * StatEventGroup.sendEvent. reportEvent first gives the PatchProxy hook a chance to take over the
 * call. It then builds a flat list of alternating keys and values: course and lesson IDs, then
 * trace and live room IDs when StepInfoCache has a step for that pair, then the caller's
 * properties, then two switch flags.
 */
package com.baidu.media;

import com.baidu.homework.livecommon.baseroom.flow.StepInfo;
import com.baidu.homework.livecommon.baseroom.flow.cache.StepInfoCache;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Arrays;

public class ClassroomStatPoints {
    /**
     * Read again on each reportEvent call and handed to PatchProxy.proxy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The first string is a label and the second is the event code; reportEvent passes the whole
     * NamedValue on unchanged.
     */
    public static NamedValue storagePermissionRequest = new NamedValue("存储权限请求", "F21_001");
    public static NamedValue micCameraPermissionTimeout = new NamedValue("麦克风摄像头权限耗时", "E8A_051");
    public static NamedValue commandRequestDone = new NamedValue("信令接口请求完成", "E8A_050");
    public static NamedValue enterRequestDone = new NamedValue("enter接口请求完成", "E8A_019");
    public static NamedValue lockGroupResult = new NamedValue("锁组接口请求结果", "E8A_054");
    public static NamedValue chooseGroupResult = new NamedValue("选组接口请求结果", "E8A_053");
    public static NamedValue groupRequestDone = new NamedValue("分组接口请求完成", "E8A_052");
    public static NamedValue signRequestDone = new NamedValue("签到接口请求完成", "E8A_018");
    public static NamedValue preRequestDone = new NamedValue("pre接口请求完成", "E8A_017");
    public static NamedValue dualCloudRequestDone = new NamedValue("双云接口请求完成", "E8A_016");
    public static NamedValue exitClassroomPoint = new NamedValue("退出教室埋点", "E8A_015");
    public static NamedValue courseLoadStart = new NamedValue("课件加载开始", "E8A_014");
    public static NamedValue courseLoadSuccess = new NamedValue("课件加载成功", "E8A_013");
    public static NamedValue classroomShowPoint = new NamedValue("教室展现打点", "E8A_012");
    public static NamedValue classroomUpgradeJudge = new NamedValue("进教室强升判断", "E8A_011");
    public static NamedValue classroomFlowStart = new NamedValue("进教室流程开始", "E8A_010");
    public static NamedValue cocosInit = new NamedValue("cocos初始化", "GBI_001");
    public static NamedValue localCommandInit = new NamedValue("本地信令初始化", "GBI_002");

    public static void reportEvent(NamedValue eventName, long courseId, long lessonId, String... properties) {
        Object[] objArr = {eventName, new Long(courseId), new Long(lessonId), properties};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = {NamedValue.class, Long.TYPE, Long.TYPE, String[].class};
        // When the proxy reports the call as supported, nothing is built or sent here.
        if (PatchProxy.proxy(objArr, null, changeQuickRedirect2, true, 13054, clsArr, Void.TYPE).isSupported) {
            return;
        }
        ArrayList arrayList = new ArrayList();
        arrayList.add("courseID");
        arrayList.add(String.valueOf(courseId));
        arrayList.add("lessonID");
        arrayList.add(String.valueOf(lessonId));
        // The lookup uses the same course and lesson pair; a null result only leaves out the
        // traceID and liveRoomId entries.
        StepInfo value = StepInfoCache.getInstance().getValue(courseId, lessonId);
        if (value != null) {
            arrayList.add("traceID");
            arrayList.add(String.valueOf(value.getTraceId()));
            arrayList.add("liveRoomId");
            arrayList.add(String.valueOf(value.getLiveRoomId()));
        }
        // Appended as-is after the fixed keys, so the key/value pairing holds only if properties
        // has an even count. For courseId 7, lessonId 9, no cached step and properties {"k","v"},
        // the list becomes courseID,7,lessonID,9,k,v, followed by the two flags.
        arrayList.addAll(Arrays.asList(properties));
        arrayList.add("isNewClassInStep");
        // Each flag is sent as "1" or "0" and read at send time, so a switch change shows up on
        // the next event.
        arrayList.add(ClassInOptSwitch.isClassInOptEnabled() ? "1" : "0");
        arrayList.add("useDashVader");
        arrayList.add(DashSwitchLog.isDashSwitchOn() ? "1" : "0");
        StatEventGroup.sendEvent(eventName, (String[]) arrayList.toArray(new String[0]));
    }
}
