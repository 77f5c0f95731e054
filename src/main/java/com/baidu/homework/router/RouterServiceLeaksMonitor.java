/*
 * Ties a dialog's lifetime to its host Activity. When that Activity is destroyed, a registered
 * lifecycle callback dismisses the dialog if it is still showing, then unregisters itself. The
 * three requestDialogAndMonitorActivityHost overloads fill in defaults and end at the one taking a
 * message. That one creates a non-cancelable WaitingDialog and passes it to
 * mergeDialogAndMonitorActivityHost. Every method first lets PatchProxy return a replacement
 * result.
 */
package com.baidu.homework.router;

import android.app.Activity;
import android.app.Dialog;

import com.baidu.media.ActivityStack;
import com.baidu.media.ActivityUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.dialogs.WaitingDialog;

public class RouterServiceLeaksMonitor {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Dialog，监控Activity生命周期，帮他destroy
     */
    public static void mergeDialogAndMonitorActivityHost(final Activity context, final Dialog d, final boolean needMerge) {
        // The boolean is passed to the patch hook boxed as a Byte, 1 for true and 0 for false.
        if (PatchProxy.proxy(new Object[]{context, d, new Byte(needMerge ? (byte) 1 : (byte) 0)}, null,
                changeQuickRedirect, true, 16117, new Class[]{Activity.class, Dialog.class, boolean.class},
                void.class).isSupported) {
            return;
        }
        // With needMerge false, or when ActivityUtils2 reports the host finished, no callback is
        // registered and the caller must dismiss the dialog itself.
        if (needMerge && !ActivityUtils2.isActivityFinished(context)) {
            // Registered on the Application, so it receives the destroy event of every Activity
            // and must filter by identity below.
            context.getApplication().registerActivityLifecycleCallbacks(new ActivityStack() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onActivityDestroyed(Activity activity) {
                    if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 16118,
                            new Class[]{Activity.class}, void.class).isSupported) {
                        return;
                    }
                    super.onActivityDestroyed(activity);
                    // Identity check: only the host's own destroy dismisses the dialog and
                    // unregisters. Other activities' destroys leave the callback in place.
                    if (context == activity) {
                        if (d != null && d.isShowing()) {
                            d.dismiss();
                        }
                        // Without this step the Application would keep the callback, and through
                        // it the destroyed Activity and the dialog, reachable.
                        activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                    }
                }
            });
        }
    }

    /**
     * 创建加载弹窗，并随宿主Activity销毁而关闭
     *
     * @param context Activity
     * @return Dialog
     */
    public static WaitingDialog requestDialogAndMonitorActivityHost(final Activity context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 16114,
                new Class[]{Activity.class}, WaitingDialog.class);
        if (result.isSupported) {
            return (WaitingDialog) result.result;
        }
        // Defaults needMerge to true, so the dialog is closed along with its host.
        return requestDialogAndMonitorActivityHost(context, true);
    }

    public static WaitingDialog requestDialogAndMonitorActivityHost(final Activity context, final boolean needMerge) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Byte(needMerge ? (byte) 1 : (byte) 0)}, null,
                changeQuickRedirect, true, 16115, new Class[]{Activity.class, boolean.class}, WaitingDialog.class);
        if (result.isSupported) {
            return (WaitingDialog) result.result;
        }
        // Supplies the default loading message and keeps the caller's needMerge.
        return requestDialogAndMonitorActivityHost(context, "加载中...", needMerge);
    }

    public static WaitingDialog requestDialogAndMonitorActivityHost(final Activity context, String message, final boolean needMerge) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, message, new Byte(needMerge ? (byte) 1 : (byte) 0)}, null,
                changeQuickRedirect, true, 16116, new Class[]{Activity.class, String.class, boolean.class},
                WaitingDialog.class);
        if (result.isSupported) {
            return (WaitingDialog) result.result;
        }
        // Returns null for a finished host, so callers must null-check before showing the dialog.
        if (ActivityUtils2.isActivityFinished(context)) {
            return null;
        }
        final WaitingDialog requestDialog = WaitingDialog.createNonCancelableDialog(context, message);
        mergeDialogAndMonitorActivityHost(context, requestDialog, needMerge);
        return requestDialog;
    }
}
