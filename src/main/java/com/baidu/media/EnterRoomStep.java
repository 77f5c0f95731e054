/*
 * Runs the enter-room request as one step of a flow and relays its outcome to an optional outer
 * callback. The constructor starts a named timing log, and doStep clears the shared LCS config
 * model before building the request with an anonymous callback. On success, that callback finishes
 * the log, reports the elapsed time and forwards the result. On failure, it reports a statistic,
 * dismisses the loading dialog, marks the step as failed and forwards the error. Each method first
 * gives a Robust hot patch the chance to take over the call.
 */
package com.baidu.media;

import android.app.Activity;

import com.baidu.homework.common.net.ErrorCode;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.livecommon.baseroom.enterroom.constructor.EnterRoomRequest;
import com.baidu.homework.livecommon.baseroom.enterroom.netmodel.EnterRoomEnter;
import com.baidu.homework.livecommon.baseroom.flow.StepInfo;
import com.baidu.homework.livecommon.baseroom.flow.dialog.StepLoadingDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

/**
 * Flow step that sends the enter-room request.
 */
public class EnterRoomStep extends BaseStepFlow {

    /**
     * Receives onStart, onResult and onError; it may be null, so every forward checks it first.
     */
    private final EnterRoomCallback<EnterRoomEnter> callback;

    public EnterRoomStep(StepInfo stepInfo, WeakReference<Activity> dialogContext, EnterRoomCallback<EnterRoomEnter> callback) {
        super(stepInfo, dialogContext);
        this.callback = callback;
        // Opens the step log under the same label that handleEnter later finishes, so the two
        // calls bracket the request.
        StepLogger.start("enter接口");
    }
    /**
     * Robust patch hook; when a patch reports the call as supported, the method returns without
     * running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public void doStep() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13098, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.doStep();
        // Captured before sending so handleEnter can measure the request; for example, a start at
        // 1000 ms and a result at 1350 ms reports spendTime "350".
        final long startTime = System.currentTimeMillis();
        // Clears any config model the helper still holds before the new enter request starts.
        LcsConfigHelper.getInstance().setConfigModel(null);
        // The weakly held activity is read once here and may be null if it has already been
        // collected.
        new EnterRoomRequest(activityRef.get(), stepInfo, new EnterRoomCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onStart() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13100, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (EnterRoomStep.this.callback != null) {
                    EnterRoomStep.this.callback.onStart();
                }
            }

            // Not an override; it is reached only through onResult below.
            public void handleEnter(EnterRoomEnter data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 13101, new Class[]{EnterRoomEnter.class}, Void.TYPE).isSupported) {
                    return;
                }
                StepLogger.finish("enter接口");
                long time = System.currentTimeMillis() - startTime;
                // Success is reported with isSuccess "1" together with the course and lesson ids.
                ClassroomStatPoints.reportEvent(ClassroomStatPoints.enterRequestDone, stepInfo.getCourseId(), stepInfo.getLessonId(), "isSuccess", "1", "spendTime", time + "");
                if (EnterRoomStep.this.callback != null) {
                    EnterRoomStep.this.callback.onResult(data);
                }
            }

            @Override
            public void onError(String tag, NetError error) {
                if (PatchProxy.proxy(new Object[]{tag, error}, this, changeQuickRedirect, false, 13102, new Class[]{String.class, NetError.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (error == null) {
                    // Substitutes a client-unknown error carrying the tag, so the getErrorCode
                    // calls below always have an object to work on.
                    error = new NetError(ErrorCode.CLIENT_UNKNOWN_EXCEPTION, tag);
                }
                // Without stepInfo there are no ids to report, so only the outer callback is told;
                // the stats, dialog dismissal and onStepError are skipped.
                if (stepInfo == null) {
                    if (EnterRoomStep.this.callback != null) {
                        EnterRoomStep.this.callback.onError("请求异常 stepInfo null", error);
                    }
                    return;
                }
                // A missing network is counted as an abnormal classroom show, and any other
                // failure as a failed enter request with its error info and number.
                if (error.getErrorCode() == ErrorCode.CLIENT_NO_NETWORK_EXCEPTION) {
                    ClassroomStatPoints.reportEvent(ClassroomStatPoints.classroomShowPoint, stepInfo.getCourseId(), stepInfo.getLessonId(), "notNormal", "1");
                } else {
                    ClassroomStatPoints.reportEvent(ClassroomStatPoints.enterRequestDone, stepInfo.getCourseId(), stepInfo.getLessonId(), "isSuccess", "0", "error", error.getErrorCode().getErrorInfo(), "errorNo", error.getErrorCode().getErrorNo() + "");
                }
                // Dismisses the loading dialog before the step is marked as failed.
                StepLoadingDialog.get().dismiss();
                onStepError("请求异常 error=" + error);
                if (EnterRoomStep.this.callback != null) {
                    EnterRoomStep.this.callback.onError("请求异常 error=" + error, error);
                }
            }

            @Override
            public void onResult(Object result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 13103, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The cast throws ClassCastException if the request delivers anything other than
                // an EnterRoomEnter.
                handleEnter((EnterRoomEnter) result);
            }
        }).requestEnter();
    }

    @Override
    public String getLogTag() {
        // Label used by the base step for logging.
        return "ENTER接口请求";
    }

}
