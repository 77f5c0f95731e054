/*
 * Sends real-time enter-room success-rate events: one start event and one success event per class
 * and lesson, each tagged with the traceId of the cached StepInfo. shouldReport deduplicates
 * through the StatItem in StatCache, so each traceId is reported at most once as a start and once
 * as a success. A success counts only after a start with the same traceId. buildEvent fills an
 * ERSuccessRateEvent, and uploadEvent posts it as JSON and only logs the outcome.
 */
package com.baidu.media;

import android.text.TextUtils;

import com.baidu.homework.common.utils.DateUtils;
import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.livecommon.baseroom.enterroom.statistics.ERSuccessRateEvent;
import com.baidu.homework.livecommon.baseroom.flow.StepInfo;
import com.baidu.homework.livecommon.baseroom.flow.cache.StepInfoCache;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.arc.utils.DeviceUtil;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.user.UserService;

import okhttp3.Response;

/**
 * 到课成功率实时打点
 */
public class EnterRoomRateReporter {
    /**
     * Patch hook shared by every method here; when PatchProxy reports isSupported, the patched
     * result is returned instead of running the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void reportEnterRoomStart(long classId, long stuCourseId, String eventName) {
        if (PatchProxy.proxy(new Object[]{Long.valueOf(classId), Long.valueOf(stuCourseId), eventName}, null, changeQuickRedirect, true, 13065, new Class[]{Long.TYPE, Long.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The traceId comes from the cached StepInfo, so the start and success reports for one
        // entry carry the same id.
        String traceId = getTraceId(classId, stuCourseId);
        if (shouldReport(0, true, classId, stuCourseId, traceId)) {
            int type = 0; //起始播报
            uploadEvent(buildEvent(true, RoomData.isMixRoom(classId, stuCourseId), classId, stuCourseId, traceId, type), eventName);
        }
    }


    /**
     * type is passed through to the event; type 5 also requires the no-error flag, as checked in
     * shouldReport.
     */
    public static void reportEnterRoomSuccess(long classId, long stuCourseId, int type, String eventName) {
        if (PatchProxy.proxy(new Object[]{Long.valueOf(classId), Long.valueOf(stuCourseId), Integer.valueOf(type), eventName}, null, changeQuickRedirect, true, 13066, new Class[]{Long.TYPE, Long.TYPE, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        String traceId = getTraceId(classId, stuCourseId);
        if (shouldReport(type, false, classId, stuCourseId, traceId)) {
            boolean isMixRoom = RoomData.isMixRoom(classId, stuCourseId);
            uploadEvent(buildEvent(false, isMixRoom, classId, stuCourseId, traceId, type), eventName);
        }
    }

    private static ERSuccessRateEvent buildEvent(boolean start, boolean isMixRoom, long classId, long stuCourseId, String traceId, int type) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Byte.valueOf(start ? (byte) 1 : (byte) 0), Byte.valueOf(isMixRoom ? (byte) 1 : (byte) 0), Long.valueOf(classId), Long.valueOf(stuCourseId), traceId, Integer.valueOf(type)}, null, changeQuickRedirect, true, 13069, new Class[]{Boolean.TYPE, Boolean.TYPE, Long.TYPE, Long.TYPE, String.class, Integer.TYPE}, ERSuccessRateEvent.class);
        if (proxy.isSupported) {
            return (ERSuccessRateEvent) proxy.result;
        }

        ERSuccessRateEvent event = new ERSuccessRateEvent();
        // Only two names are used: every success type shares EnterRoom_MediaStreamPullSuccess and
        // is told apart by the type field.
        event.name = start ? "EnterRoom_Start" : "EnterRoom_MediaStreamPullSuccess";
        event.isMixRoom = isMixRoom ? 1 : 0;
        event.courseId = classId;
        event.lessonId = stuCourseId;
        event.traceId = traceId;
        event.time = DateUtils.getApproximateServerTimeMillis();
        event.sysPlat = "android";
        event.appID = BaseAppManager.getAppId();
        event.uid = "" + ServiceProvider.get(UserService.class).getUid();
        // The app's version name and code (vcname / vc, as the app's other requests send them).
        event.vcname = BaseAppManager.getVersionName();
        event.vccode = String.valueOf(BaseAppManager.getVersionCode());
        event.type = type;
        event.deviceName = DeviceUtil.getSystemDevice();
        event.deviceModel = DeviceUtil.getPhoneModel();
        event.deviceBrand = DeviceUtil.getDeviceBrand();
        event.systemVersion = DeviceUtil.getOS();
        return event;
    }

    private static boolean shouldReport(int type, boolean isStart, long classId, long courseId, String traceId) {
        Object[] args = {new Integer(type), new Byte(isStart ? (byte) 1 : (byte) 0), new Long(classId), new Long(courseId), traceId};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class intType = Integer.TYPE;
        Class boolType = Boolean.TYPE;
        Class longType = Long.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(args, null, redirect, true, 13067, new Class[]{intType, boolType, longType, longType, String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // An empty traceId blocks reporting only for AI rooms; for other rooms the empty string is
        // deduplicated like any other id.
        if (TextUtils.isEmpty(traceId) && RoomData.isAiRoom(classId, courseId)) {
            Logger7.error("到课成功率实时打点--不上报,traceId：" + traceId + " 是否ai课：" + RoomData.isAiRoom(classId, courseId));
            return false;
        }
        boolean shouldReport = false;
        // If StatCache has no entry, a new StatItem for the same class and course is used instead.
        StatItem item = StatCache.getInstance().getValueForce(classId, courseId);

        if (item == null) {
            item = new StatItem(classId, courseId);
        }
        String recordStartTraceId = item.getStartTraceId();
        String recordSuccessTraceId = item.getSuccessTraceId();
        // 起始点和成功点分别按traceId去重
        if (isStart) {
            // Each start sets the no-error flag back to true; a later type-5 success passes only
            // if the flag is still true at that point.
            LivePreferenceUtils.putBoolean(LiveCommonPreference.KEY_ENTER_ROOM_NO_ERROR, true);
            // For example, if the recorded start is "t1", another start "t1" is blocked, while
            // "t2" is reported and becomes the recorded start.
            shouldReport = !traceId.equals(recordStartTraceId);
        } else {
            if (type == 5) { //登入成功
                // A success needs the same traceId as the recorded start and a different one from
                // the recorded success. For example, with start "t1" and success "t0", success
                // "t1" reports; a second success "t1" is then blocked.
                shouldReport = !traceId.equals(recordSuccessTraceId) && traceId.equals(recordStartTraceId) && LivePreferenceUtils.getBoolean(LiveCommonPreference.KEY_ENTER_ROOM_NO_ERROR);
            } else {
                shouldReport = !traceId.equals(recordSuccessTraceId) && traceId.equals(recordStartTraceId);
            }
        }

        if (shouldReport) {
            // Ids are recorded only when the event will be sent, so a blocked call leaves the
            // records unchanged.
            if (isStart) item.setStartTraceId(traceId);
            else item.setSuccessTraceId(traceId);
        } else {
            Logger7.debug("到课成功率实时打点--" + (isStart ? "起始点:" : "成功点:") + "重复上报拦截:curTraceId=" + traceId + " recordTraceId=" + item.toString());
        }

        return shouldReport;
    }

    private static String getTraceId(long classId, long courseId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Long.valueOf(classId), Long.valueOf(courseId)}, null, changeQuickRedirect, true, 13068, new Class[]{Long.TYPE, Long.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        StepInfo stepInfo = StepInfoCache.getInstance().getValueForce(classId, courseId);
        // With no cached StepInfo the traceId is "", which shouldReport blocks for AI rooms.
        if (stepInfo == null) return "";
        return stepInfo.getTraceId();
    }

    private static void uploadEvent(final ERSuccessRateEvent event, final String eventName) {
        if (PatchProxy.proxy(new Object[]{event, eventName}, null, changeQuickRedirect, true, 13070, new Class[]{ERSuccessRateEvent.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        String eDomain = ApiHost.getHost4();
        if (TextUtils.isEmpty(eDomain)) eDomain = "https://";
        String json = new Gson().toJson(event);
        final String url = HostConfig.resolveDomain(eDomain + "/logmetric/log/batch?logType=zbk_interroom&authKey=AUTH_KEY_PLACEHOLDER");
        Logger7.info("到课成功率实时打点--开始上报-内容[" + event.toString() + "] 来源[" + eventName + "] 地址[" + url + "]");
        // The post is asynchronous and both callbacks only log. A failed upload is not retried,
        // and its traceId stays recorded, so the same event is not sent again.
        HttpUtil.postJson(url, json, new HttpUtil.Callback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(Response response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 13071, new Class[]{Response.class}, Void.TYPE).isSupported) {
                    return;
                }
                Logger7.info("到课成功率实时打点--上报成功-内容[" + event.toString() + "] 来源[" + eventName + "] 地址[" + url + "]response.code=" + response.code() + " response.body=" + response.body());
            }

            @Override
            public void onFailure(String errorMsg) {
                if (PatchProxy.proxy(new Object[]{errorMsg}, this, changeQuickRedirect, false, 13072, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                Logger7.info("到课成功率实时打点--上报失败-内容[" + event.toString() + "] 来源[" + eventName + "] 地址[" + url + "]errorMsg=" + errorMsg);
            }
        });
    }
}
