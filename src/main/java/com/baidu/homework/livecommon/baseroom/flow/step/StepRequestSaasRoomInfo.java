/*
 * Gets Preloading data for a course and lesson, runs an optional device check, and then opens one
 * of two live pages. doStep first tries a cached path. If isUseCache holds and a cached
 * preloading, a switch bean and cached init data all exist, the cache is adjusted with the switch
 * bean's xsStatus. When a courseware then matches the init's live room id, the request is skipped.
 * Otherwise doStep sends a PreloadingRequest built from the init data, and a successful response
 * moves on to doNextStep. doNextStep skips the device check when the step info carries a switch
 * bean; otherwise the check result comes back through onDeviceChecked, which either calls goon or
 * fails the step. goon picks the page from the type given to the constructor, and the no-argument
 * errorEndStep also stops the live process.
 */
package com.baidu.homework.livecommon.baseroom.flow.step;

import android.app.Activity;

import com.baidu.media.ServiceLocator2;
import com.baidu.media.PreloadingRequest;
import com.baidu.media.EnterRoomRateReporter;
import com.baidu.media.GsonUtil2;
import com.baidu.media.NetErrorReporter2;
import com.baidu.media.LiveLogReporter;
import com.baidu.media.EnterRoomCallback;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.livecommon.baseroom.flow.StepInfo;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.PreloadingCache;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.livecommon.baseroom.model.SwitchBean;
import com.baidu.homework.livecommon.baseroom.model.TeachingInit;
import com.baidu.homework.livecommon.baseroom.model.TeachingPreloading;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.services.in.mvp.IMvpLiveProcess;
import com.syronix.airclass.services.in.mvp.IMvpService;
import com.syronix.airclass.services.in.screen.ILiveStepService;

import java.lang.ref.WeakReference;

/**
 * 请求Preloading
 */
public class StepRequestSaasRoomInfo extends BaseStep {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set by the caller; a value of 1 makes goon enter through ILiveStepService, and any other
     * value opens IMvpService's live page.
     */
    private final int type;

    public StepRequestSaasRoomInfo(long courseId, long lessonId, WeakReference<Activity> activity, int type) {
        super(courseId, lessonId, activity);
        this.type = type;
    }

    /**
     * 设备检测结果回调
     */
    public static void onDeviceChecked(StepRequestSaasRoomInfo info, Boolean pass) {
        // Static so a lambda can forward the check result to it; the PatchProxy check runs against
        // the given instance.
        if (PatchProxy.proxy(new Object[]{pass}, info, changeQuickRedirect, false, 13218, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // pass is unboxed here, so a null result would throw NullPointerException.
        if (pass) {
            info.goon();
            return;
        }
        // A failed check is reported with code 4, errorInfo is reset, and the step ends through
        // the overridden errorEndStep, which also stops the live process.
        EnterRoomRateReporter.reportEnterRoomSuccess(info.courseId, info.lessonId, 4, "低端设备");
        info.errorInfo = "";
        info.errorEndStep();
    }

    @Override
    public void doStep() {
         if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13214, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.doStep();

        // The same init value drives the cache check, the guard below and the request parameters.
        TeachingInit value = InitCache.getInstance().getValue(courseId, lessonId);
        // The cached path is taken only when a cached preloading, a switch bean and cached init data
        // exist. The
        // preloading is adjusted with the switch bean's xsStatus before the courseware lookup. If
        // no courseware matches the live room id, the code falls through to a fresh request.
        if (isUseCache()) {
            L.e(TAG, "符合使用缓存");
            TeachingPreloading cachedPreloading = PreloadingCache.getInstance().getValueForce(courseId, lessonId);
            SwitchBean switchBean = getStepInfo().getSwitchBean();
            if (cachedPreloading != null && switchBean != null && value != null) {
                L.e(TAG, "使用缓存的preloading和切换信令");
                PreloadingCache.modifyBecauseChange(courseId, lessonId, switchBean.extraData.xsStatus);
                if (RoomData.getCurCourseWare(cachedPreloading, value.roomInfo.liveRoomId) != null) {
                    L.e(TAG, "找到了有效的item");
                    doNextStep();
                    return;
                }
            }
        }

        // Reached when caching is not used, cached data is missing or no courseware matched; only
        // this path checks the activity before going on.
        if(weakActivity == null || weakActivity.get() == null || value == null) {
            L.e(TAG, "上下文数据异常");
            errorEndStep();
            return;
        }

        // The request gets an empty policy string when value.isNm() is true, otherwise the init
        // policy serialized to JSON, together with the init's live room id.
        new PreloadingRequest(weakActivity.get(), courseId, lessonId, new EnterRoomCallback() {
                // Captured when the callback is created, so the reported durations cover the whole
                // request.
                final long start = System.currentTimeMillis();

                @Override
                public void onError(String msg, NetError error) {
                    if (PatchProxy.proxy(new Object[]{msg, error}, this, changeQuickRedirect, false, 13220, new Class[]{String.class, NetError.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    L.e(TAG, "Preloading请求失败");
                    LiveLogReporter.LiveLogKey liveLogKey = LiveLogReporter.LiveLogKey.EVENT_live_api;
                    LiveLogReporter.LiveLogKey liveLogKey2 = LiveLogReporter.LiveLogKey.NODE_live_api__api;
                    // The failure is reported with value 0 and the elapsed time, then msg is
                    // passed on to errorEndStep.
                    LiveLogReporter.report(liveLogKey, liveLogKey2, LiveLogReporter.LogParams.create().put("apiName", "/liveui/student/classroom/preloading").put("roomType", RoomData.getRoomType(StepRequestSaasRoomInfo.this.courseId, StepRequestSaasRoomInfo.this.lessonId)).duration(System.currentTimeMillis() - this.start).value(0).reason("Preloading请求失败").getParams());
                    errorEndStep(msg);
                }

                @Override
                public void onStart() {
                     NetErrorReporter2.logRequest(this);
                }

                @Override
                public void onResult(Object obj) {
                     if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 13221, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The untyped result is cast to TeachingPreloading, so any other type throws
                    // ClassCastException here.
                    onResult((TeachingPreloading) obj);
                }

                public void onResult(TeachingPreloading data) {
                    if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 13219, new Class[]{TeachingPreloading.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    L.e(TAG, "Preloading请求成功");
                    LiveLogReporter.LiveLogKey liveLogKey = LiveLogReporter.LiveLogKey.EVENT_live_api;
                    LiveLogReporter.LiveLogKey liveLogKey2 = LiveLogReporter.LiveLogKey.NODE_live_api__api;
                    // The success is reported with value 1; this callback does not keep the
                    // response and goes straight to doNextStep.
                    LiveLogReporter.report(liveLogKey, liveLogKey2, LiveLogReporter.LogParams.create().put("apiName", "/liveui/student/classroom/preloading").put("roomType", RoomData.getRoomType(StepRequestSaasRoomInfo.this.courseId, StepRequestSaasRoomInfo.this.lessonId)).duration(System.currentTimeMillis() - this.start).value(1).reason("Preloading请求成功").getParams());
                    doNextStep();
                }
            }
        ).preload(value.isNm() ? "" : GsonUtil2.getInstance().toJson2(value.policy), value.roomInfo.liveRoomId);
    }

    @Override
    public void doNextStep() {
         if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13215, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.doNextStep();
        L.e(TAG, "跳转新小数");

        StepInfo stepInfo = getStepInfo();

        // A missing activity or step info ends in the overridden errorEndStep, so the live process
        // is stopped too.
        if(weakActivity == null || weakActivity.get() == null || stepInfo == null) {
            errorEndStep();
            return;
        }

        // When a switch bean is present, the device check is skipped and the room is entered at
        // once; otherwise the check's result comes back through onDeviceChecked.
        if(stepInfo.getSwitchBean() != null) {
            goon();
            return;
        }

        // 检测设备
        DeviceCheckImpl.runCheckDeviceStep(weakActivity.get(), courseId, lessonId, pass -> onDeviceChecked(this, pass));
    }

    private void goon() {
         if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13216, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The ids are narrowed to int and passed lesson first, course second, in both branches.
        if (isDeerDev()) {
            ServiceLocator2.getInstance().getService(ILiveStepService.class).enterLiveStep(weakActivity.get(), (int) lessonId, (int) courseId);
        } else {
            ServiceLocator2.getInstance().getService(IMvpService.class).enterLivePage(weakActivity.get(), (int) lessonId, (int) courseId, "room", null);
        }
        // Called right after the page is requested, whatever the service does with the request.
        successEndStep();
    }

    @Override
    public void errorEndStep() {
         if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13217, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // After the base cleanup, the live process is stopped with false; this applies to every
        // caller of this no-argument form, such as the guards and the failed device check.
        super.errorEndStep();
        ServiceLocator2.getInstance().getService(IMvpLiveProcess.class).stopLiveProcess(false);
    }

    private boolean isDeerDev() {
        return this.type == 1;
    }
}
