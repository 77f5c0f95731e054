/*
 * One step of the enter-room flow that requests signal recovery and relays the outcome to an
 * EnterRoomCallback. doStep runs the base step, then starts a SignalRecoverConstructor with an
 * inner callback. That callback forwards start and result events, and on error updates the UI,
 * records the step error and clears the no-error preference.
 */
package com.baidu.media;

import android.app.Activity;

import com.baidu.homework.common.net.NetError;
import com.baidu.homework.livecommon.baseroom.enterroom.constructor.SignalRecoverConstructor;
import com.baidu.homework.livecommon.baseroom.enterroom.netmodel.SignalRecover;
import com.baidu.homework.livecommon.baseroom.flow.StepInfo;
import com.baidu.homework.livecommon.baseroom.flow.dialog.StepLoadingDialog;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

public class SignalRecoverFlowStep extends BaseStepFlow {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Optional. Every forward below checks it for null first.
     */
    private final EnterRoomCallback<SignalRecover> listener;

    public SignalRecoverFlowStep(StepInfo stepInfo, WeakReference<Activity> weakReference, EnterRoomCallback<SignalRecover> onResultCallback) {
        super(stepInfo, weakReference);
        this.listener = onResultCallback;
        StepLogger.log("signal接口");
    }

    @Override
    public String getLogTag() {
        return "信令恢复接口请求";
    }

    @Override
    public void doStep() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13113, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.doStep();
        // The activity comes from a weak reference, so get() may yield null if the activity is
        // gone by the time the step runs.
        new SignalRecoverConstructor(this.activityRef.get(), this.stepInfo, new EnterRoomCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onStart() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13115, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (SignalRecoverFlowStep.this.listener != null) {
                    SignalRecoverFlowStep.this.listener.onStart();
                }
            }

            // Logs the step as done before passing the recovered data on as the listener's result.
            public void onRecovered(SignalRecover signalRecover) {
                if (PatchProxy.proxy(new Object[]{signalRecover}, this, changeQuickRedirect, false, 13116, new Class[]{SignalRecover.class}, Void.TYPE).isSupported) {
                    return;
                }
                StepLogger.logStepDone("signal接口");
                if (SignalRecoverFlowStep.this.listener != null) {
                    SignalRecoverFlowStep.this.listener.onResult(signalRecover);
                }
            }

            @Override
            public void onError(String str, NetError netError) {
                if (PatchProxy.proxy(new Object[]{str, netError}, this, changeQuickRedirect, false, 13117, new Class[]{String.class, NetError.class}, Void.TYPE).isSupported) {
                    return;
                }
                ToastUtils.showShortToast(str);
                StepLoadingDialog.get().dismiss();
                // The error code is appended only when netError exists. For example, "timeout"
                // with code 500 is reported as "timeout errorCode=500".
                SignalRecoverFlowStep.this.onStepError(str + (netError == null ? "" : " errorCode=" + netError.getErrorCode()));
                // Runs for every error, even when the listener is later skipped.
                LivePreferenceUtils.putBoolean(LiveCommonPreference.KEY_ENTER_ROOM_NO_ERROR, false);
                // Without a NetError the listener is not told, even though the toast, dialog
                // dismissal and step error above have already happened.
                if (netError == null || SignalRecoverFlowStep.this.listener == null) {
                    return;
                }
                // The listener receives a new message built from the error code, not the original
                // text in str.
                SignalRecoverFlowStep.this.listener.onError("请求异常 errorCode=" + netError.getErrorCode(), netError);
            }

            @Override
            public void onResult(Object result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 13118, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The raw callback type gives Object here. The cast throws ClassCastException if
                // the constructor delivers anything other than SignalRecover.
                onRecovered((SignalRecover) result);
            }
        }).start();
    }
}
