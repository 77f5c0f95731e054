/*
 * Gets the Initroom course info for a course and lesson, or reuses a cached copy, and then opens a
 * live room after an optional device check. doStep needs cached init data and a live activity. It
 * then takes courseInfo from InitRoomCache when isUseCache holds and an entry exists; otherwise it
 * sends an InitroomRequest preloaded with the init data, and a successful response sets courseInfo
 * and calls doNextStep. doNextStep skips the device check when the step info has a switch bean;
 * otherwise onDeviceChecked routes the result to goon or fails the step. goon hands off to a new
 * StepRequestSaasRoomInfo of type 1 when the course info reports isXiaoLuDev. Otherwise it opens
 * the room through ILiveService and fails if that service is not available.
 */
package com.baidu.homework.livecommon.baseroom.flow.step;

import android.app.Activity;

import com.baidu.media.EnterRoomRateReporter;
import com.baidu.media.InitroomRequest;
import com.baidu.media.NetErrorReporter2;
import com.baidu.media.LiveLogReporter;
import com.baidu.media.EnterRoomCallback;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.livecommon.baseroom.flow.StepInfo;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.livecommon.baseroom.model.TeachingInit;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.services.in.screen.ILiveService;
import com.dradenor.router.ServiceFactory;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * 请求Initroom
 */
public class StepRequestScreenRoomInfo extends BaseStep {
    public static ChangeQuickRedirect changeQuickRedirect;

    public StepRequestScreenRoomInfo(long courseId, long lessonId, WeakReference<Activity> activity) {
        super(courseId, lessonId, activity);
    }

    /**
     * Filled from a fresh Initroom response or from the reused cached initroom. While it is
     * null, isXiaoLuDev is false and goon opens the ILiveService room.
     */
    private TeachingInitroom.CourseInfo courseInfo;

    /**
     * 设备检测结果回调
     */
    public static void onDeviceChecked(StepRequestScreenRoomInfo info, Boolean pass) {
        // Static so a lambda can forward the check result to it; pass is unboxed below, so a null
        // result would throw NullPointerException.
        if (PatchProxy.proxy(new Object[]{pass}, info, changeQuickRedirect, false, 13226, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (pass) {
            info.goon();
            return;
        }
        // A failed check is reported with code 4, errorInfo is reset, and the step ends as an
        // error.
        EnterRoomRateReporter.reportEnterRoomSuccess(info.courseId, info.lessonId, 4, "低端设备");
        info.errorInfo = "";
        info.errorEndStep();
    }

    @Override
    public void doStep() {
         if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13222, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.doStep();

        TeachingInit value = InitCache.getInstance().getValue(courseId, lessonId);

        // This guard runs before the cache lookup, so even a cached initroom is not used when init
        // data or the activity is missing.
        if(weakActivity == null || weakActivity.get() == null || value == null) {
            L.e(TAG, "上下文数据异常");
            errorEndStep();
            return;
        }

        // 能找到缓存就直接用
        if (isUseCache()) {
            TeachingInitroom initroomValue = InitRoomCache.getInstance().getValue(courseId, lessonId);
            if (initroomValue != null) {
                L.e(TAG, "复用之前的initroom数据");
                // On this path no request is sent and no API result is reported.
                courseInfo = initroomValue.courseInfo;
                doNextStep();
                return;
            }
        }
        // The ids are narrowed to int for this request, so only their low 32 bits are sent.
        new InitroomRequest(weakActivity.get(), (int) courseId, (int) lessonId, new EnterRoomCallback() {
                // Captured when the callback is created, so the reported durations cover the whole
                // request.
                final long start = System.currentTimeMillis();

                @Override
                public void onError(String msg, NetError error) {
                    if (PatchProxy.proxy(new Object[]{msg, error}, this, changeQuickRedirect, false, 13228, new Class[]{String.class, NetError.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    L.e(TAG, "Initroom请求失败");
                     // The failure is reported with value 0 and the elapsed time, then msg is
                     // passed on to errorEndStep.
                     LiveLogReporter.report(LiveLogReporter.LiveLogKey.EVENT_live_api, LiveLogReporter.LiveLogKey.NODE_live_api__api, LiveLogReporter.LogParams.create().put("apiName", "/liveui/student/classroom/initroom").put("roomType", RoomData.getRoomType(courseId, lessonId)).duration(System.currentTimeMillis() - start).value(0).reason("Initroom请求失败").getParams());
                    errorEndStep(msg);
                }

                @Override
                public void onStart() {
                     NetErrorReporter2.logRequest(this);
                }

                @Override
                public void onResult(Object obj) {
                    if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 13229, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The untyped result is cast to TeachingInitroom, so any other type throws
                    // ClassCastException here.
                    onResult((TeachingInitroom) obj);
                }

                public void onResult(TeachingInitroom data) {
                    if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 13227, new Class[]{TeachingInitroom.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    L.e(TAG, "Initroom请求成功");
                    // Set before doNextStep, because goon reads it through isXiaoLuDev to choose
                    // the room type.
                    courseInfo = data.courseInfo;
                    LiveLogReporter.LiveLogKey liveLogKey = LiveLogReporter.LiveLogKey.EVENT_live_api;
                    LiveLogReporter.LiveLogKey liveLogKey2 = LiveLogReporter.LiveLogKey.NODE_live_api__api;
                    LiveLogReporter.report(liveLogKey, liveLogKey2, LiveLogReporter.LogParams.create().put("apiName", "/liveui/student/classroom/initroom").put("roomType", RoomData.getRoomType(StepRequestScreenRoomInfo.this.courseId, StepRequestScreenRoomInfo.this.lessonId)).duration(System.currentTimeMillis() - this.start).value(1).reason("Initroom请求成功").getParams());
                    doNextStep();
                }
            }
        ).preload(value);
    }

    @Override
    public void doNextStep() {
         if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13224, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.doNextStep();
        L.e(TAG, "跳转三分屏");

        StepInfo stepInfo = getStepInfo();

        // A missing activity or missing step info ends the step before any device check.
        if(weakActivity == null || weakActivity.get() == null || stepInfo == null) {
            errorEndStep();
            return;
        }

        // When a switch bean is present, the device check is skipped and goon runs at once.
        if(stepInfo.getSwitchBean() != null) {
            goon();
            return;
        }

        // 检测设备
        DeviceCheckImpl.runCheckDeviceStep(weakActivity.get(), courseId, lessonId, pass -> onDeviceChecked(this, pass));
    }

    private void goon() {
         if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13225, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isXiaoLuDev()) {
            // Starts a fresh step of type 1, so its goon enters through ILiveStepService; this
            // step does not call successEndStep or errorEndStep on this branch.
            new StepRequestSaasRoomInfo(courseId, lessonId, weakActivity, 1).doStep();
        } else {
            ILiveService iLiveService = ServiceFactory.getService(ILiveService.class);
            // ServiceFactory can return null here, and in that case the step ends with an error
            // message instead of opening a room.
            if (iLiveService != null) {
                // The ids are passed as long, course first, with an empty map as the extra
                // parameters.
                iLiveService.openLiveRoom(weakActivity.get(), courseId, lessonId, new HashMap());
                successEndStep();
            } else {
                errorEndStep("不支持三分屏直播间");
            }
        }
    }

    /**
     * False whenever courseInfo is null.
     */
    private boolean isXiaoLuDev() {
        // When a patch handles the call, its boxed Boolean result is returned instead of the
        // courseInfo check.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13223, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        TeachingInitroom.CourseInfo courseInfo = this.courseInfo;
        return courseInfo != null && courseInfo.isXiaoLuDev();
    }
}
