/*
 * Static entry points for the steps of entering a live class: each builds one step object from the
 * StepInfo and a weak Activity reference and calls doStep on it. Every method first offers the
 * call to the Robust PatchProxy and returns early when a patch claims it. Three methods do extra
 * work before their step: enterRoom reports the ENTER_START phase, startFusion reports an
 * enter-room start, and enterClass notifies the live-time service. Nothing here enforces an order
 * between these calls; each can be invoked on its own.
 */
package com.baidu.media;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.baidu.homework.livecommon.baseroom.enterroom.netmodel.EnterRoomEnter;
import com.baidu.homework.livecommon.baseroom.enterroom.netmodel.SignalRecover;
import com.baidu.homework.livecommon.baseroom.flow.StepInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.services.in.ILiveTimeService;

import java.lang.ref.WeakReference;

public class EnterClassFlow {
    /**
     * Robust patch hook read by every guard below; it is never assigned in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void recoverSignal(@NonNull StepInfo stepInfo, @NonNull WeakReference<Activity> weakReference, EnterRoomCallback<SignalRecover> enterRoomCallback) {
        // When the patch hook claims this call, the patched body has already run and the original
        // step is skipped; the same guard opens every method in this class.
        if (PatchProxy.proxy(new Object[]{stepInfo, weakReference, enterRoomCallback}, null, changeQuickRedirect, true, 13083, new Class[]{StepInfo.class, WeakReference.class, EnterRoomCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The callback is handed to the step object; this method never calls it itself.
        new SignalRecoverFlowStep(stepInfo, weakReference, enterRoomCallback).doStep();
    }

    public static void startStep(@NonNull StepInfo stepInfo, @NonNull WeakReference<Activity> weakReference) {
        if (PatchProxy.proxy(new Object[]{stepInfo, weakReference}, null, changeQuickRedirect, true, 13081, new Class[]{StepInfo.class, WeakReference.class}, Void.TYPE).isSupported) {
            return;
        }
        new StartStepFlow(stepInfo, weakReference).doStep();
    }

    public static void enterRoom(@NonNull StepInfo stepInfo, @NonNull WeakReference<Activity> weakReference, EnterRoomCallback<EnterRoomEnter> enterRoomCallback) {
        if (PatchProxy.proxy(new Object[]{stepInfo, weakReference, enterRoomCallback}, null, changeQuickRedirect, true, 13082, new Class[]{StepInfo.class, WeakReference.class, EnterRoomCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The parameter is marked @NonNull but is still checked: a null StepInfo skips both the
        // phase report and the step, and if a callback was given it receives an error message with
        // a null second argument instead.
        if (stepInfo != null) {
            LessonReporter.reportPhase(stepInfo.getLessonId(), StatPhase.ENTER_START);
            new EnterRoomStep(stepInfo, weakReference, enterRoomCallback).doStep();
        } else if (enterRoomCallback != null) {
            enterRoomCallback.onError("请求异常 stepInfo-null ", null);
        }
    }

    public static void prepareRoom(@NonNull StepInfo stepInfo, @NonNull WeakReference<Activity> weakReference) {
        if (PatchProxy.proxy(new Object[]{stepInfo, weakReference}, null, changeQuickRedirect, true, 13080, new Class[]{StepInfo.class, WeakReference.class}, Void.TYPE).isSupported) {
            return;
        }
        new PrepareRoomStep(stepInfo, weakReference).doStep();
    }

    public static void startFusion(@NonNull StepInfo stepInfo, @NonNull WeakReference<Activity> weakReference) {
        if (PatchProxy.proxy(new Object[]{stepInfo, weakReference}, null, changeQuickRedirect, true, 13078, new Class[]{StepInfo.class, WeakReference.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike enterRoom there is no null check, so a null StepInfo throws here before the
        // fusion step is built; the start report always precedes the step.
        EnterRoomRateReporter.reportEnterRoomStart(stepInfo.getCourseId(), stepInfo.getLessonId(), "融合");
        new FusionStep(stepInfo, weakReference).doStep();
    }

    public static void enterClass(@NonNull StepInfo stepInfo, @NonNull WeakReference<Activity> weakReference) {
        if (PatchProxy.proxy(new Object[]{stepInfo, weakReference}, null, changeQuickRedirect, true, 13077, new Class[]{StepInfo.class, WeakReference.class}, Void.TYPE).isSupported) {
            return;
        }
        // The live-time service is optional: when the locator has none, the class-entry notice is
        // skipped but the permission check still runs.
        ILiveTimeService iLiveTimeService = ServiceLocator2.getInstance().getService(ILiveTimeService.class);
        if (iLiveTimeService != null) {
            iLiveTimeService.onEnterClass();
        }
        // Entering a class starts with the permission check step rather than with enterRoom.
        new PermissionCheckStep(stepInfo, weakReference).doStep();
    }

    public static void warmUp(@NonNull StepInfo stepInfo, @NonNull WeakReference<Activity> weakReference) {
        if (PatchProxy.proxy(new Object[]{stepInfo, weakReference}, null, changeQuickRedirect, true, 13079, new Class[]{StepInfo.class, WeakReference.class}, Void.TYPE).isSupported) {
            return;
        }
        new PreEnterRoomStep(stepInfo, weakReference).doStep();
    }
}
