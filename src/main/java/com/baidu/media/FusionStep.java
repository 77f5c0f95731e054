package com.baidu.media;

import android.app.Activity;

import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.utils.NetUtils;
import com.baidu.homework.livecommon.baseroom.flow.StepInfo;
import com.baidu.homework.livecommon.baseroom.flow.dialog.StepLoadingDialog;

import java.lang.ref.WeakReference;

/**
 * First request step of the fusion (mixed) classroom flow, after the storage permission check:
 * shows the step loading dialog and sends the dual-cloud scheduling request; any answer moves on
 * to the pre-enter request (EnterClassFlow.warmUp). Without network or on a failed request the
 * flow ends with a toast.
 */
public class FusionStep extends BaseStepFlow {

    public FusionStep(StepInfo stepInfo, WeakReference<Activity> activityRef) {
        super(stepInfo, activityRef);
    }

    @Override
    public void doStep() {
        super.doStep();
        final Activity activity = activityRef.get();
        if (activity == null || stepInfo == null) {
            return;
        }
        StepLoadingDialog.get().show(activity);
        if (!NetUtils.isNetworkConnected()) {
            ToastUtils.showShortToast("网络异常，请检查您的网络情况后重试");
            onStepError("网络异常");
            return;
        }
        new CloudRequest(activity, stepInfo.getCourseId(), stepInfo.getLessonId(), new EnterRoomCallback<Object>() {
            @Override
            public void onStart() {
                NetErrorReporter2.logRequest(this);
            }

            @Override
            public void onResult(Object result) {
                // The scheduling answer is not read here; any answer lets the flow go on.
                doNextStep();
            }

            @Override
            public void onError(String tag, NetError error) {
                ToastUtils.showShortToast(tag);
                onStepError(tag + (error == null ? "" : " errorCode=" + error.getErrorCode()));
            }
        }).send();
    }

    @Override
    public void doNextStep() {
        super.doNextStep();
        EnterClassFlow.warmUp(stepInfo, activityRef);
    }

    @Override
    public String getLogTag() {
        return "融合双云调度";
    }
}
