/*
 * StepManager is one shared instance per process that drives entering a live classroom. A caller
 * first builds a StepInfo with one of the init overloads, all of which end in the ten-argument
 * one, or restores it from StepInfoCache with setInfo. The caller then calls startStep with the
 * activity. startStep sends mixed rooms to EnterClassFlow and all other rooms through a permission
 * check, a waiting dialog and StepCloud. stopStep ends the flow: it may show an error toast,
 * closes the waiting dialog, and finishes the activity when the StepInfo asks for it. The
 * stepInfo, waitingDialog and activityRef fields carry state between these calls, so startStep
 * needs an earlier init or setInfo.
 */
package com.baidu.homework.livecommon.baseroom.flow;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import com.baidu.media.LandPage;
import com.baidu.media.ToastUtils;
import com.baidu.media.FlowLogger;
import com.baidu.media.ServiceLocator2;
import com.baidu.media.EnterRoomRateReporter;
import com.baidu.media.LiveStatEvents2;
import com.baidu.media.ActivityUtils2;
import com.baidu.media.LoggerManager;
import com.baidu.media.OfflineMixLocalStore;
import com.baidu.media.LiveLogReporter;
import com.baidu.media.PermissionUtils2;
import com.baidu.media.EnterClassFlow;
import com.baidu.media.PerfStats;
import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.utils.DateUtils;
import com.baidu.homework.common.utils.NetUtils;
import com.baidu.homework.livecommon.baseroom.flow.cache.StepInfoCache;
import com.baidu.homework.livecommon.baseroom.flow.step.StepCloud;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.livecommon.baseroom.model.SwitchBean;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.services.in.ILiveTimeService;
import com.syronix.airclass.services.in.screen.IMixRoomService;
import com.syronix.dialogs.WaitingDialog;

import java.io.Serializable;
import java.lang.ref.WeakReference;

public class StepManager implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created eagerly when the class loads, so getInstance always returns this same object unless
     * a patch supplies another.
     */
    private static StepManager instance = new StepManager();
    private StepInfo stepInfo;
    private WaitingDialog waitingDialog;
    public static boolean hasEnterRoom = false;

    /**
     * stopStep shows no toast for exactly this message ("the trial lesson has ended"), though it
     * still closes the dialog and may finish the activity.
     */
    public static final String ERROR_COUNTDOWN = "试听已结束";
    /**
     * Weak, so the manager does not keep the activity alive. startStep sets it and stopStep reads
     * it, so stopStep before any startStep sees null here.
     */
    private WeakReference<Activity> activityRef;

    private StepManager() {
    }

    public static void endLogRecord(String OcrStatisticDirTag) {
        if (PatchProxy.proxy(new Object[]{OcrStatisticDirTag}, null, changeQuickRedirect, true, 13138, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        LoggerManager.initialize();
    }

    public static StepManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13128, new Class[0], StepManager.class);
        if (result.isSupported)
            return (StepManager) result.result;
        return instance == null ? new StepManager() : instance;
    }

    /**
     * Sends one device snapshot: model, brand, OS version, total and available RAM, network type
     * (wifi or mobile) and app version. Any exception is printed and swallowed, so a reporting
     * failure does not stop the permission callback that calls this.
     */
    private void log() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13135, new Class[0], Void.TYPE).isSupported)
            return;
        try {
            // 上报设备信息
            LiveLogReporter.report(LiveLogReporter.LiveLogKey.EVENT_live_device, LiveLogReporter.LiveLogKey.NODE_live_device__basic,
                    LiveLogReporter.LogParams.create()
                            .put("model", Build.MODEL)
                            .put("brand", Build.BRAND)
                            .put("osVn", Build.VERSION.RELEASE)
                            .put("totalRam", PerfStats.getTotalRam())
                            .put("availRam", PerfStats.getAvailableRam())
                            .put("nt", NetUtils.isWifiConnected() ? "wifi" : "mobile")
                            .put("appVn", BaseAppManager.getVersionName())
                            .put("appVc", BaseAppManager.getVersionCode())
                            .getParams());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismissWaiting() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13136, new Class[0], Void.TYPE).isSupported)
            return;
        // Clearing the field after dismissing makes a second call do nothing.
        if (waitingDialog != null) {
            waitingDialog.dismiss();
            waitingDialog = null;
        }
    }

    public void init(long courseId, long lessonId, SwitchBean switchBean,
                     boolean isFinish, boolean isOutOfLiveRoom,
                     String from, int guestMode, String pangtingSign) {
        if (PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId), switchBean, new Byte(isFinish ? (byte) 1 : (byte) 0), new Byte(isOutOfLiveRoom ? (byte) 1 : (byte) 0), from, new Integer(guestMode), pangtingSign}, this, changeQuickRedirect, false, 13129, new Class[]{Long.TYPE, Long.TYPE, SwitchBean.class, Boolean.TYPE, Boolean.TYPE, String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported)
            return;
        // Same as the full init with isMixRoom false and no app router, so no enter-room timestamp
        // is set here.
        init(courseId, lessonId, switchBean, isFinish, isOutOfLiveRoom, from, guestMode, pangtingSign, false, null);
    }

    public void setInfo(long courseId, long lessonId) {
        if (PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId)}, this, changeQuickRedirect, false, 13133, new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE).isSupported)
            return;
        // Replaces the current StepInfo with the one that StepInfo.storeInfo last wrote under
        // these ids, without creating a new trace id.
        stepInfo = StepInfoCache.getInstance().getTypedValue(courseId, lessonId);
    }

    public void startStep(final WeakReference<Activity> activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 13134, new Class[]{WeakReference.class}, Void.TYPE).isSupported)
            return;
        activityRef = activity;
        // Uses stepInfo with no null check, so init or setInfo must have run first.
        LoggerManager.logEvent("preClass", stepInfo.getLessonId(), true);
        // 混合教室
        if (RoomData.isMixRoom(stepInfo.getCourseId(), stepInfo.getLessonId())) {
            FlowLogger.debug("-------------------[异常/信令切教室]进教室流程开始-------------------");
            FlowLogger.info(stepInfo.toString());
            // The mixed-room path skips the permission check, the waiting dialog and StepCloud
            // below.
            EnterClassFlow.enterClass(stepInfo, activity);
        } else {
            // The service is optional. When none is registered, the enter-class notice is simply
            // skipped.
            ILiveTimeService liveTimeService = ServiceLocator2.getInstance().getService(ILiveTimeService.class);
            if (liveTimeService != null) {
                liveTimeService.onEnterClass();
            }
            // activityRef.get() may already be null here. Either callback below runs later, on
            // grant or refusal.
            PermissionUtils2.notifyGranted(activityRef.get(), new PermissionUtils2.PermissionAdapter() {
                @Override
                public void onPermissionGranted() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13140, new Class[0], Void.TYPE).isSupported)
                        return;
                    // Closes a dialog left from an earlier grant so two waiting dialogs are never
                    // stacked.
                    if (waitingDialog != null && waitingDialog.isShowing()) {
                        waitingDialog.dismiss();
                        waitingDialog = null;
                    }

                    log();

                    // Stops only when the activity still exists and is finishing. A cleared
                    // reference does not stop the flow here.
                    if (activity.get() != null && activity.get().isFinishing()) {
                        return;
                    }

                    // Kept in the field so stopStep can close it through dismissWaiting when the
                    // flow ends.
                    waitingDialog = WaitingDialog.createDialog(activity.get(), "数据获取中……", false);

                    new StepCloud(stepInfo.getCourseId(), stepInfo.getLessonId(), activity).doStep();

                    // The start time is recorded after StepCloud is started. This also zeroes the
                    // sign-in and group durations and stores the StepInfo.
                    stepInfo.setEnterRoomTimestamp(DateUtils.getApproximateServerTimeMillis());
                    // 上报点击事件
                    LiveStatEvents2.reportEvent(LiveStatEvents2.clickEvent,
                            stepInfo.getCourseId(),
                            stepInfo.getLessonId(),
                            "isNew", "1"
                    );
                }

                @Override
                public void onPermissionRefused() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13141, new Class[0], Void.TYPE).isSupported)
                        return;
                    // The adapter's default refusal handling runs first. Then the attempt is
                    // reported with result code 5 and the reason "storage permission refused".
                    super.onPermissionRefused();
                    EnterRoomRateReporter.reportEnterRoomSuccess(
                            stepInfo.getCourseId(),
                            stepInfo.getLessonId(),
                            5,
                            "拒绝存储权限"
                    );
                }
            });
        }
    }

    public void stopStep(String toastError) {
        if (PatchProxy.proxy(new Object[]{toastError}, this, changeQuickRedirect, false, 13137, new Class[]{String.class}, Void.TYPE).isSupported)
            return;
        // Sets the living-bubble preference to true on every stop, whatever the error.
        LivePreferenceUtils.putBoolean(LiveCommonPreference.KEY_IS_SHOW_LIVING_BUBBLE, true);
        // No toast for a null or empty message or for ERROR_COUNTDOWN. For example, "network
        // error" shows a toast, while "" shows none.
        if (!TextUtils.isEmpty(toastError) && !TextUtils.equals(toastError, ERROR_COUNTDOWN)) {
            ToastUtils.showShortToast(toastError);
        }

        dismissWaiting();
        // The activity is finished only when StepInfo was built with isFinish true and the
        // activity is not already finished. A missing reference is passed to ActivityUtils2 as
        // null.
        if (stepInfo != null && stepInfo.isFinish()
                && !ActivityUtils2.isActivityFinished(activityRef == null ? null : activityRef.get())) {
            // Any exception from finish() is printed instead of thrown, so stopStep always
            // completes.
            try {
                activityRef.get().finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void init(long courseId, long lessonId, SwitchBean switchBean, boolean isFinish, boolean isOutOfLiveRoom,
                     String from, int guestMode, String pangtingSign, String appRouter) {
        if (PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId), switchBean, new Byte(isFinish ? (byte) 1 : (byte) 0), new Byte(isOutOfLiveRoom ? (byte) 1 : (byte) 0), from, new Integer(guestMode), pangtingSign, appRouter}, this, changeQuickRedirect, false, 13130, new Class[]{Long.TYPE, Long.TYPE, SwitchBean.class, Boolean.TYPE, Boolean.TYPE, String.class, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported)
            return;
        // Clears offline mixed-local data before choosing the room type, so nothing from a
        // previous room carries over.
        OfflineMixLocalStore.Companion.getInstance().clearMixLocal();
        // The router decides the room type. If the scheme resolves to a landing page served by
        // IMixRoomService, the room is entered as mixed; any other service class means not mixed.
        if (LandPage.tryFindLandPageByScheme(appRouter).getServiceClazz() == IMixRoomService.class) {
            init(courseId, lessonId, switchBean, isFinish, isOutOfLiveRoom, from, guestMode, pangtingSign, true, appRouter);
        } else {
            init(courseId, lessonId, switchBean, isFinish, isOutOfLiveRoom, from, guestMode, pangtingSign, false, appRouter);
        }
    }

    public void init(long courseId, long lessonId, SwitchBean switchBean, boolean isFinish, boolean isOutOfLiveRoom,
                     String from, int guestMode, String pangtingSign, boolean isMixRoom) {
        if (PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId), switchBean, new Byte(isFinish ? (byte) 1 : (byte) 0), new Byte(isOutOfLiveRoom ? (byte) 1 : (byte) 0), from, new Integer(guestMode), pangtingSign, new Byte(isMixRoom ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13131, new Class[]{Long.TYPE, Long.TYPE, SwitchBean.class, Boolean.TYPE, Boolean.TYPE, String.class, Integer.TYPE, String.class, Boolean.TYPE}, Void.TYPE).isSupported)
            return;
        // Same as the full init without an app router.
        init(courseId, lessonId, switchBean, isFinish, isOutOfLiveRoom, from, guestMode, pangtingSign, isMixRoom, null);
    }

    public void init(long courseId, long lessonId, SwitchBean switchBean,
                     boolean isFinish, boolean isOutOfLiveRoom,
                     String from, int guestMode, String pangtingSign, boolean isMixRoom, String appRouter) {
        if (PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId), switchBean, new Byte(isFinish ? (byte) 1 : (byte) 0), new Byte(isOutOfLiveRoom ? (byte) 1 : (byte) 0), from, new Integer(guestMode), pangtingSign, new Byte(isMixRoom ? (byte) 1 : (byte) 0), appRouter}, this, changeQuickRedirect, false, 13132, new Class[]{Long.TYPE, Long.TYPE, SwitchBean.class, Boolean.TYPE, Boolean.TYPE, String.class, Integer.TYPE, String.class, Boolean.TYPE, String.class}, Void.TYPE).isSupported)
            return;

        // The new StepInfo replaces any previous one and is written to the cache by its
        // constructor.
        stepInfo = new StepInfo(courseId, lessonId, switchBean,
                isFinish,
                isOutOfLiveRoom, from,
                guestMode, pangtingSign);

        // Only mixed rooms get their start time here. Other rooms get it later, when the
        // permission is granted in startStep.
        if (isMixRoom) {
            stepInfo.setMixRoom(true);
            // This stores the object with the mixed flag already set, but before appRouter is
            // assigned.
            stepInfo.setEnterRoomTimestamp(DateUtils.getApproximateServerTimeMillis());
            stepInfo.setAppRouter(appRouter);
            // A second write after setting the router, so the cached copy includes appRouter while
            // lastTime keeps the value from the previous store.
            stepInfo.storeInfoOnly();
        }
        // The room id comes from the switch data, or 0 when switchBean is null.
        LiveLogReporter.setTimes(courseId, lessonId, switchBean != null ? switchBean.toLiveRoomId : 0);
        // Logs one user-behaviour event with value 1 and the reason "entering the classroom" for
        // every init, mixed or not.
        LiveLogReporter.report(LiveLogReporter.LiveLogKey.EVENT_live_user, LiveLogReporter.LiveLogKey.NODE_live_user__behaviour,
                LiveLogReporter.LogParams.create().value(1).reason("进教室").getParams());
    }
}
