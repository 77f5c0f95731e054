package com.baidu.media;

import android.app.Activity;

import com.baidu.homework.livecommon.baseroom.flow.StepInfo;

import java.lang.ref.WeakReference;

/**
 * Starting step of the fusion classroom flow (EnterClassFlow.startStep): checks the activity and
 * the shared StepInfo, then runs the flow from its first step (EnterClassFlow.enterClass: live time
 * service notice and the storage permission check).
 */
public class StartStepFlow extends BaseStepFlow {

    public StartStepFlow(StepInfo stepInfo, WeakReference<Activity> activityRef) {
        super(stepInfo, activityRef);
    }

    @Override
    public void doStep() {
        super.doStep();
        if (activityRef.get() == null || stepInfo == null) {
            return;
        }
        doNextStep();
    }

    @Override
    public void doNextStep() {
        super.doNextStep();
        if (activityRef.get() == null || stepInfo == null) {
            return;
        }
        EnterClassFlow.enterClass(stepInfo, activityRef);
    }

    @Override
    public String getLogTag() {
        return "进教室流程开始";
    }
}
