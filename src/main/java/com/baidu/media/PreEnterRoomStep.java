/*
 * Runs the pre-enter-room request as one step of a room-entry flow. doStep sends the request
 * through PreEnterRoomConstructor with a callback. On success the callback stores the live room id
 * in the shared StepInfo, reports timing stats and calls doNextStep, which passes the same
 * StepInfo and activity reference on to EnterClassFlow.prepareRoom. On failure it reports a stat
 * event, shows a toast, dismisses the loading dialog and ends the step through onStepError. Each
 * method first asks PatchProxy whether a patch handles the call and returns early if so.
 */
package com.baidu.media;

import android.app.Activity;

import com.baidu.homework.common.net.ErrorCode;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.livecommon.baseroom.enterroom.constructor.PreEnterRoomConstructor;
import com.baidu.homework.livecommon.baseroom.enterroom.netmodel.EnterRoomPre;
import com.baidu.homework.livecommon.baseroom.flow.StepInfo;
import com.baidu.homework.livecommon.baseroom.flow.dialog.StepLoadingDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

/**
 * pre接口请求
 */
public class PreEnterRoomStep extends BaseStepFlow {
    /**
     * Read by every PatchProxy.proxy call in this class to decide whether a patch replaces the
     * method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public PreEnterRoomStep(StepInfo stepInfo, WeakReference<Activity> activityRef) {
        super(stepInfo, activityRef);
        StepLogger.log("pre接口");
    }

    @Override
    public void doNextStep() {
        // When a patch claims this method, it runs in place of the body below.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13109, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.doNextStep();
        // The next step gets the same StepInfo, which by now carries the live room id stored in
        // handleEnterRoomPre.
        EnterClassFlow.prepareRoom(stepInfo, activityRef);
    }

    @Override
    public void doStep() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13108, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.doStep();
        // Captured before the request is sent so that handleEnterRoomPre can report spendTime as
        // the request's wall-clock duration.
        final long startTime = System.currentTimeMillis();
        // The callback is the only way forward: a result continues the flow, and an error stops
        // it.
        new PreEnterRoomConstructor(activityRef.get(), stepInfo, new EnterRoomCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResult(Object obj) {
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 13112, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleEnterRoomPre((EnterRoomPre) obj);
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onError(String error, NetError err) {
                if (PatchProxy.proxy(new Object[]{error, err}, this, changeQuickRedirect, false, 13111, new Class[]{String.class, NetError.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A null NetError skips stats reporting but still shows the toast and fails the
                // step.
                if (err != null) {
                    // A no-network failure is reported as a classroom-show event flagged
                    // notNormal, not as a failed pre request.
                    if (err.getErrorCode() == ErrorCode.CLIENT_NO_NETWORK_EXCEPTION) {//无网络情况
                        ClassroomStatPoints
                                .reportEvent(ClassroomStatPoints.classroomShowPoint,
                                        stepInfo.getCourseId(),
                                        stepInfo.getLessonId(),
                                        "notNormal", "1");
                    } else {
                        ClassroomStatPoints
                                .reportEvent(ClassroomStatPoints.preRequestDone,
                                        stepInfo.getCourseId(),
                                        stepInfo.getLessonId(),
                                        "isSuccess", "0",
                                        "error", err.getErrorCode().getErrorInfo(),
                                        "errorNo", String.valueOf(err.getErrorCode().getErrorNo()));
                    }
                }
                ToastUtils.showShortToast(error);//弹出错误toast
                StepLoadingDialog.get().dismiss();
                // The error code is appended only when err is non-null, so the step error message
                // always carries at least the text shown in the toast.
                onStepError(error + (err == null ? "" : " errorCode=" + err.getErrorCode()));
            }

            /**
             * 请求结果，保存信息，继续下一步
             *
             * @param obj 请求结果
             */
            public void handleEnterRoomPre(EnterRoomPre obj) {
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 13110, new Class[]{EnterRoomPre.class}, Void.TYPE).isSupported) {
                    return;
                }
                StepLogger.logStep("pre接口");
                // Only the live room id is taken from the response, and obj.init.roomInfo must be
                // non-null here or this line throws.
                stepInfo.setLiveRoomId(obj.init.roomInfo.liveRoomId);
                stepInfo.storeInfoOnly();
                final long endRequestTime = System.currentTimeMillis();
                // For example, a start of 1000 ms and an end of 1350 ms report spendTime 350.
                long spendTime = endRequestTime - startTime;
                ClassroomStatPoints
                        .reportEvent(ClassroomStatPoints.preRequestDone,
                                stepInfo.getCourseId(),
                                stepInfo.getLessonId(),
                                "isSuccess", "1",
                                "mixRoomTutorType", obj.init.roomInfo.mixRoomTutorType + "",
                                "spendTime", spendTime +"");
                LessonReporter.reportPhase(stepInfo.getLessonId(), StatPhase.PRE_END);
                // Qualified with the outer class because the anonymous callback has no doNextStep
                // of its own.
                PreEnterRoomStep.this.doNextStep();
            }
        }).requestPreEnter();
    }

    @Override
    public String getLogTag() {
        return "PRE接口请求";
    }
}
