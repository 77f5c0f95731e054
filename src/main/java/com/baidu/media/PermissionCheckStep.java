/*
 * Runs one step of a classroom-entry flow: doStep sends start statistics, then asks
 * PermissionUtils2.notifyGranted for a permission result on the step's Activity. A grant reports
 * the outcome with the elapsed time and continues through doNextStep into
 * EnterClassFlow.startFusion. A refusal reports the outcome, may finish the Activity and records a
 * failed room entry. Each method first lets PatchProxy take over the call and returns early if it
 * does.
 */
package com.baidu.media;

import android.app.Activity;

import com.baidu.homework.livecommon.baseroom.flow.StepInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

public class PermissionCheckStep extends BaseStepFlow {
    public static ChangeQuickRedirect changeQuickRedirect;

    public PermissionCheckStep(StepInfo stepInfo, WeakReference<Activity> activityRef) {
        super(stepInfo, activityRef);
    }

    @Override
    public void doStep() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13104, new Class[0], void.class).isSupported) {
            return;
        }
        // Base step handling runs before any statistics are sent.
        super.doStep();
        StatLogger.onStepStart();
        ClassroomStatPoints.reportEvent(ClassroomStatPoints.classroomFlowStart, stepInfo.getCourseId(), stepInfo.getLessonId());
        LessonReporter.reportPhase(stepInfo.getLessonId(), StatPhase.ALL_START);

        // Captured once so both callbacks report spendTime as milliseconds since the request; a
        // grant 1,500 ms later sends "1500".
        final long startTime = System.currentTimeMillis();
        // activityRef is weak, so get() yields null once the Activity has been collected. The flow
        // only moves on from inside these callbacks.
        PermissionUtils2.notifyGranted(activityRef.get(), new PermissionUtils2.PermissionAdapter() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPermissionGranted() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13106, new Class[0], void.class).isSupported) {
                    return;
                }
                ClassroomStatPoints.reportEvent(ClassroomStatPoints.storagePermissionRequest
                        , stepInfo.getCourseId(), stepInfo.getLessonId(), "permission", "1", "spendTime", "" + (System.currentTimeMillis() - startTime));
                doNextStep();
            }

            @Override
            public void onPermissionRefused() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13107, new Class[0], void.class).isSupported) {
                    return;
                }
                // The adapter's own refusal handling runs before this step reports and ends the
                // flow, and doNextStep is never reached on this path.
                super.onPermissionRefused();
                ClassroomStatPoints.reportEvent(ClassroomStatPoints.storagePermissionRequest
                        , stepInfo.getCourseId(), stepInfo.getLessonId(), "permission", "0", "spendTime", "" + (System.currentTimeMillis() - startTime));
                FlowLogger.debug("用户拒绝了该权限请求");
                BaseStepFlow.finishActivityIfNeeded(activityRef.get(), stepInfo);
                // The refusal is recorded with result code 5 and a reason string.
                EnterRoomRateReporter.reportEnterRoomSuccess(stepInfo.getCourseId(), stepInfo.getLessonId(), 5, "拒绝存储权限");
            }
        });
    }

    @Override
    public void doNextStep() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13105, new Class[0], void.class).isSupported) {
            return;
        }
        // Base handling runs before the next flow is started with the same step info and Activity
        // reference.
        super.doNextStep();
        EnterClassFlow.startFusion(stepInfo, activityRef);
    }

    @Override
    public String getLogTag() {
        return "存储权限检查";
    }
}
