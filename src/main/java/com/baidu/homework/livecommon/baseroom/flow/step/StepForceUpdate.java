/*
 * Checks whether entering the class should give way to an app upgrade, then routes the flow to a
 * room-type-specific step using the cached init data. doStep ends the flow as a success when the
 * upgrade check fires while the user is outside the live room; otherwise it calls doNextStep.
 * doNextStep requires an InitCache entry. It may request in-class config, then switches on
 * roomType to start the screen, old MVP, SaaS or foreign room-info step. The screen and group
 * modules are probed through ServiceFactory, and a missing module is reported as a stat and ends
 * the flow with an error.
 */
package com.baidu.homework.livecommon.baseroom.flow.step;

import android.app.Activity;

import com.baidu.media.ClassroomStatPoints;
import com.baidu.media.LiveStatEvents2;
import com.baidu.media.EnterRoomRateReporter;
import com.baidu.media.MultiProcessConfig;
import com.baidu.media.ServiceLocator2;
import com.baidu.media.StatEventGroup;
import com.baidu.media.ToastUtils;
import com.baidu.media.AppContext2;
import com.baidu.homework.livecommon.baseroom.flow.StepInfo;
import com.baidu.homework.livecommon.baseroom.flow.StepManager;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitCache;
import com.baidu.homework.livecommon.baseroom.model.TeachingInit;
import com.baidu.homework.livecommon.config.RequestUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.services.in.mvp.IMvpLiveProcess;
import com.syronix.airclass.services.in.mvp.IXiaoZuClazzService;
import com.syronix.airclass.services.in.screen.ILiveService;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.common.CommonService;
import com.dradenor.router.ServiceFactory;
import com.dradenor.yike.mvp.plugin.common.util.MvpStat;

import java.lang.ref.WeakReference;

/**
 * 判断强升逻辑
 */
public class StepForceUpdate extends BaseStep {
    /**
     * Read by each PatchProxy.proxy call; a patch set here replaces the matching method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public StepForceUpdate(long courseId, long lessonId, WeakReference<Activity> weakActivity) {
        super(courseId, lessonId, weakActivity);
    }

    @Override
    public void doStep() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13202, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.doStep();
        StepInfo info = getStepInfo();
        // The Activity is checked first, although the upgrade check below does not use it, so a
        // collected Activity ends the flow here.
        if (this.weakActivity == null || this.weakActivity.get() == null) {
            BaseStep.L.e(TAG, "上下文数据异常");
            errorEndStep();
            return;
        }
        // The upgrade check runs only when StepInfo says the user is outside the live room;
        // otherwise the flow goes straight to routing.
        if (info != null && info.isOutOfLiveRoom()) {
            try {
                // A true result means the upgrade path was taken. The flow then ends as a success
                // and the log record is closed with errorInfo, so no room step starts.
                if (ServiceProvider.get(CommonService.class).judgeAndDoUpdate("enterClass", "room")) {
                    successEndStep();
                    StepManager.endLogRecord(this.errorInfo);
                    LiveStatEvents2.reportEvent(LiveStatEvents2.clickNewEvent, info.getCourseId(), info.getLessonId(), "isUpdate", "1", "notNormal", "1");
                    EnterRoomRateReporter.reportEnterRoomSuccess(info.getCourseId(), info.getLessonId(), 3, "命中升级");
                    return;
                }
            } catch (Exception e) {
                // If the upgrade check throws, an enter-room report is still sent, and the flow
                // continues to doNextStep below.
                EnterRoomRateReporter.reportEnterRoomSuccess(info.getCourseId(), info.getLessonId(), 3, "命中升级");
                e.printStackTrace();
            }
        }
        doNextStep();
    }

    @Override
    public void doNextStep() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13203, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.doNextStep();
        // The upgrade-judge stat is sent before the cache check, so it is reported even when the
        // flow then ends with an error.
        ClassroomStatPoints.reportEvent(ClassroomStatPoints.classroomUpgradeJudge, this.courseId, this.lessonId);
        TeachingInit cachedInit = InitCache.getInstance().getValue_2(this.courseId, this.lessonId);
        if (cachedInit == null) {
            BaseStep.L.e(TAG, "缓存数据异常");
            errorEndStep();
            return;
        }
        // In-class config is requested only for entries from outside the live room, using the live
        // stage from the cached room info.
        if (getStepInfo() != null && getStepInfo().isOutOfLiveRoom()) {
            RequestUtil.requestInClassConfig(this.weakActivity.get(), null, this.courseId, this.lessonId, cachedInit.roomInfo.liveStage);
        }
        int roomType = cachedInit.roomInfo.roomType;
        BaseStep.L.e(TAG, "当前教室类型，type = " + roomType);
        // Routes by room type: 1 or 2 go to the screen room step, 3 to the old MVP entry, 6 to the
        // foreign room step, and 4, 5 and 7 to 10 to the SaaS room step. Every route except the
        // screen one needs the group module.
        switch (roomType) {
            case 1:
            case 2:
                if (hasScreenModule()) {
                    new StepRequestScreenRoomInfo(this.courseId, this.lessonId, this.weakActivity).doStep();
                    return;
                } else {
                    statScreenUnsupport();
                    errorEndStep();
                    return;
                }
            case 3:
                if (hasXiaoZuModule()) {
                    new StepUseOldMvpEntry(this.courseId, this.lessonId, this.weakActivity).doStep();
                    return;
                } else {
                    statXiaoZuUnsupport();
                    errorEndStep("不支持小组直播间");
                    return;
                }
            case 4:
            case 5:
            case 7:
            case 8:
            case 9:
            case 10:
                if (!hasXiaoZuModule()) {
                    statXiaoZuUnsupport();
                    errorEndStep("不支持小组直播间");
                    return;
                }
                // The multi-process flag is set before the live process starts, so the start uses
                // the configured mode.
                ServiceLocator2.getInstance().getService(IMvpLiveProcess.class).setIsOpenMulProcess(MultiProcessConfig.isLiveMultiProcess());
                ServiceLocator2.getInstance().getService(IMvpLiveProcess.class).startLiveProcess();
                // The SaaS step gets 0 as its extra argument.
                new StepRequestSaasRoomInfo(this.courseId, this.lessonId, this.weakActivity, 0).doStep();
                return;
            case 6:
                if (hasXiaoZuModule()) {
                    new StepRequestHxForeignRoomInfo(this.courseId, this.lessonId, this.weakActivity).doStep();
                    return;
                } else {
                    statXiaoZuUnsupport();
                    errorEndStep("不支持小组直播间");
                    return;
                }
            default:
                // Other room types start no further step; only QA or debug builds show a toast
                // naming the type.
                if (AppContext2.isQaOrDebug()) {
                    ToastUtils.showShortToast("unSupport roomType: " + roomType);
                    return;
                }
                return;
        }
    }

    /**
     * True when a screen live service is registered with ServiceFactory; a patch may override the
     * answer.
     */
    boolean hasScreenModule() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13207, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return ServiceFactory.getService(ILiveService.class) != null;
    }

    /**
     * True when a group class service is registered with ServiceFactory; a patch may override the
     * answer.
     */
    boolean hasXiaoZuModule() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13206, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return ServiceFactory.getService(IXiaoZuClazzService.class) != null;
    }

    private void statScreenUnsupport() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13204, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The roomType value here is a fixed marker, "1" for a missing screen module, not the
        // actual room type.
        StatEventGroup.stat(MvpStat.IJ5_004, "courseId", this.courseId + "", "lessonId", this.lessonId + "", "roomType", "1");
    }

    private void statXiaoZuUnsupport() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13205, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The marker "2" is sent for any missing group module, so room type 3 without the module
        // reports "2".
        StatEventGroup.stat(MvpStat.IJ5_004, "courseId", this.courseId + "", "lessonId", this.lessonId + "", "roomType", "2");
    }
}
