/*
 * Starts a signal recovery for a room-entry step. The callback given at construction is kept and
 * handed to EnterClassFlow.recoverSignal together with the step info and a weakly held activity,
 * and recoverSignal reports its results through that callback.
 */
package com.dradenor.yike.mvp.message.bizimpl.recover;

import android.app.Activity;

import com.baidu.media.EnterClassFlow;
import com.baidu.media.EnterRoomCallback;
import com.baidu.homework.livecommon.baseroom.enterroom.netmodel.SignalRecover;
import com.baidu.homework.livecommon.baseroom.flow.StepInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

public class BizSignalRecoverPreRoomNative {
    public static ChangeQuickRedirect changeQuickRedirect;
    private EnterRoomCallback<SignalRecover> callback;

    public BizSignalRecoverPreRoomNative(EnterRoomCallback<SignalRecover> callback) {
        this.callback = callback;
    }

    public void doSignalRecover(StepInfo stepInfo, Activity activity) {
        if (PatchProxy.proxy(new Object[]{stepInfo, activity}, this, changeQuickRedirect, false, 66762, new Class[]{StepInfo.class, Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // The activity is wrapped in a WeakReference so this call does not hold it strongly while
        // recovery runs.
        EnterClassFlow.recoverSignal(stepInfo, new WeakReference<>(activity), this.callback);
    }
}
