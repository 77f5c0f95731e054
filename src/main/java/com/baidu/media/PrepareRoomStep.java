package com.baidu.media;

import android.app.Activity;

import com.baidu.homework.livecommon.baseroom.flow.StepInfo;
import com.baidu.homework.livecommon.baseroom.flow.dialog.StepLoadingDialog;
import com.dradenor.yike.mvp.enterroom.MixPageDispatcher;

import java.lang.ref.WeakReference;

/**
 * Step after the pre-enter request of the fusion classroom flow: the init and preloading data are
 * cached by then, so the loading dialog is closed and the room's pages are dispatched
 * (permission, sign-in, group and download pages) by MixPageDispatcher, whose download page ends
 * with EnterClassFlow.enterRoom.
 */
public class PrepareRoomStep extends BaseStepFlow {

    public PrepareRoomStep(StepInfo stepInfo, WeakReference<Activity> activityRef) {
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
        Activity activity = activityRef.get();
        if (activity == null || stepInfo == null) {
            return;
        }
        StepLoadingDialog.get().dismiss();
        MixPageDispatcher.getInstance().enterMixRoomDispatchPage(activity, stepInfo.getCourseId(), stepInfo.getLessonId(), stepInfo.getFrom());
    }

    @Override
    public String getLogTag() {
        return "进教室页面分发";
    }
}
