/*
 * Posts signal messages to the main thread and hands each one to the MvpMessageDispather
 * singleton. A MediaMessage is traced with the label "fire" and passed to dispatchMessage, while a
 * SignalModel goes straight to doDispatchMessage with no trace. The list variants return at once
 * on a null or empty list and post one runnable per element, so elements are dispatched one by one
 * in list order. Each method first asks PatchProxy and returns without doing its own work when the
 * result is supported.
 */
package com.dradenor.yike.mvp.container.signal.v2.core.dispatcher;

import android.os.Handler;
import android.os.Looper;

import com.baidu.media.SignalModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.container.signal.v2.log.DurationTrace;
import com.dradenor.yike.mvp.message.MvpMessageDispather;
import com.dradenor.yike.mvp.video.message.MediaMessage;

import java.util.List;

public class SignalSender {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Bound to the main Looper, so every posted runnable runs on the main thread in posting order,
     * whatever thread called the fire methods.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());

    public static void fireLcsModel(List<SignalModel> models) {
        if (PatchProxy.proxy(new Object[]{models}, null, changeQuickRedirect, true, 64962, new Class[]{List.class}, Void.TYPE).isSupported || models == null || models.isEmpty()) {
            return;
        }
        for (SignalModel model : models) {
            fireSignal(model);
        }
    }

    public static void fireSignal(final MediaMessage msg) {
        if (PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, 64959, new Class[]{MediaMessage.class}, Void.TYPE).isSupported) {
            return;
        }
        // Posting defers the dispatch, so the caller returns before the message reaches the
        // dispatcher.
        handler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64963, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The trace is recorded on the main thread just before dispatch, so it marks when
                // the message actually fires rather than when it was queued.
                DurationTrace.traceSignal(msg, "fire");
                MvpMessageDispather.getInstance().dispatchMessage(msg);
            }
        });
    }

    public static void fireSignal(List<MediaMessage> models) {
        if (PatchProxy.proxy(new Object[]{models}, null, changeQuickRedirect, true, 64960, new Class[]{List.class}, Void.TYPE).isSupported || models == null || models.isEmpty()) {
            return;
        }
        for (MediaMessage model : models) {
            fireSignal(model);
        }
    }

    /**
     * Unlike the MediaMessage overload, this path records no trace and uses doDispatchMessage.
     */
    public static void fireSignal(final SignalModel lcsModel) {
        if (PatchProxy.proxy(new Object[]{lcsModel}, null, changeQuickRedirect, true, 64961, new Class[]{SignalModel.class}, Void.TYPE).isSupported) {
            return;
        }
        handler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64964, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                MvpMessageDispather.getInstance().doDispatchMessage(lcsModel);
            }
        });
    }
}
