/*
 * Shows a modal waiting dialog with a message, built from a fixed layout and theme. The static
 * factories all lead into showDialog. It creates the dialog, applies the cancel settings and shows
 * it, then fills in the message, background and text color once the views exist. The views are
 * looked up in onCreate, so that apply step must run after show has created the dialog, and both
 * show and showDialog move to the main looper when called from another thread. Every method first
 * asks PatchProxy whether a patch handles the call and, if so, returns the patch's result instead
 * of running its own body.
 */
package com.syronix.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;

import com.rennoren.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class WaitingDialog extends AlertDialog {

    /**
     * Patch hook that is passed, together with a per-method id, to every PatchProxy.proxy call in
     * this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView messageView;
    private LinearLayout backgroundLayout;
    /**
     * -1 marks the color as not set, and applyTextColor then leaves the layout's own color alone.
     */
    @ColorInt
    private int textColor = -1;
    /**
     * -1 marks the background as not set, and applyBackground then skips it.
     */
    @DrawableRes
    private int backgroundRes = -1;

    public WaitingDialog(Context context) {
        // Always uses one fixed theme resource for the dialog window.
        super(context, 2131887527);
    }

    public static WaitingDialog createDialog(Activity context,
                                             CharSequence message,
                                             boolean canCancelWhenPressBack) {
        // Booleans are boxed as a Byte of 1 or 0 in the argument array passed to the patch check.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, message, new Byte(canCancelWhenPressBack ? (byte) 1 : (byte) 0)}, (Object) null, changeQuickRedirect, true, 25119, new Class[]{Activity.class, CharSequence.class, Boolean.TYPE}, WaitingDialog.class);
        // Without a patch, this delegates with no cancel listener.
        return proxy.isSupported ? (WaitingDialog) proxy.result : createDialogWithListener(context, message, canCancelWhenPressBack, (DialogInterface.OnCancelListener) null);
    }

    public static WaitingDialog createDialogWithListener(Activity context, CharSequence message, boolean canCancelWhenPressBack, DialogInterface.OnCancelListener onCancelListener) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, message, new Byte(canCancelWhenPressBack ? (byte) 1 : (byte) 0), onCancelListener}, (Object) null, changeQuickRedirect, true, 25120, new Class[]{Activity.class, CharSequence.class, Boolean.TYPE, DialogInterface.OnCancelListener.class}, WaitingDialog.class);
        if (proxy.isSupported) {
            return (WaitingDialog) proxy.result;
        } else {
            // Dialogs from this path never cancel on an outside touch; only the back key can
            // cancel them, and only when allowed.
            WaitingDialog dialog = showDialog(context, message, canCancelWhenPressBack, false, onCancelListener);
            return dialog;
        }
    }

    public static WaitingDialog createNonCancelableDialog(Activity context, CharSequence message) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, message}, (Object) null, changeQuickRedirect, true, 25117, new Class[]{Activity.class, CharSequence.class}, WaitingDialog.class);
        // The chain runs createDialog(false), then createDialogWithListener(null), then showDialog
        // with cancelable and outside-touch both false, so neither back nor an outside touch
        // closes the dialog.
        return proxy.isSupported ? (WaitingDialog) proxy.result : createDialog(context, message, false);
    }

    public static WaitingDialog showDialog(Activity context, CharSequence msg, boolean cancelable, boolean canceledOnTouchOutside, DialogInterface.OnCancelListener onCancelListener) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, msg, new Byte(cancelable ? (byte) 1 : (byte) 0), new Byte(canceledOnTouchOutside ? (byte) 1 : (byte) 0), onCancelListener}, (Object) null, changeQuickRedirect, true, 25121, new Class[]{Activity.class, CharSequence.class, Boolean.TYPE, Boolean.TYPE, DialogInterface.OnCancelListener.class}, WaitingDialog.class);
        if (proxy.isSupported) {
            return (WaitingDialog) proxy.result;
        } else {
            // Returns null instead of a dialog when the activity is finishing, so callers must
            // handle null.
            if (!context.isFinishing()) {
                WaitingDialog waitingDialog = new WaitingDialog(context);
                waitingDialog.setCancelable(cancelable);
                waitingDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
                waitingDialog.setOnCancelListener(onCancelListener);
                // show must come before applyViews, because messageView and backgroundLayout are
                // assigned only in onCreate, which runs as the dialog is shown.
                waitingDialog.show();
                Runnable applyViews = new Runnable() {
                    @Override
                    public void run() {
                        waitingDialog.setMessage(msg);
                        waitingDialog.applyBackground();
                        waitingDialog.applyTextColor();
                    }
                };
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    // Queued on the main thread after the task that show() posted.
                    (new Handler(Looper.getMainLooper())).post(applyViews);
                } else {
                    // On the main thread super.show has already run synchronously, so the views
                    // exist and can be set at once.
                    applyViews.run();
                }
                return waitingDialog;
            } else {
                return null;
            }
        }
    }

    @Override
    public void dismiss() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25122, new Class[0], Void.TYPE);
        if (!proxy.isSupported) {
            try {
                // IllegalArgumentException is caught so that dismissing a dialog whose window is
                // no longer attached only prints a stack trace instead of crashing.
                super.dismiss();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 25112, new Class[]{Bundle.class}, Void.TYPE);
        if (!proxy.isSupported) {
            super.onCreate(savedInstanceState);
            // Inflates the fixed layout; the two lookups below depend on it containing those ids,
            // or the later setters would hit null views.
            this.setContentView(2131560136);
            this.backgroundLayout = (LinearLayout) this.findViewById(R.id.background);
            this.messageView = (TextView) this.findViewById(R.id.content);
        }
    }

    private void applyBackground() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25115, new Class[0], Void.TYPE);
        if (!proxy.isSupported) {
            // Skips the call when no resource was set, which keeps the layout's own background.
            if (this.backgroundRes != -1) {
                this.backgroundLayout.setBackgroundResource(this.backgroundRes);
            }

        }
    }

    private void applyTextColor() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25114, new Class[0], Void.TYPE);
        if (!proxy.isSupported) {
            if (this.textColor != -1) {
                this.messageView.setTextColor(this.textColor);
            }

        }
    }

    @Override
    public void setMessage(CharSequence message) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 25113, new Class[]{CharSequence.class}, Void.TYPE);
        if (!proxy.isSupported) {
            // Null or empty messages keep whatever text the layout already shows.
            if (!TextUtils.isEmpty(message)) {
                this.messageView.setText(message);
            }

        }
    }

    @Override
    public void show() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25116, new Class[0], Void.TYPE);
        if (!proxy.isSupported) {
            // Off the main thread the real show is posted, so this method returns before the
            // dialog is created.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                // Dialogs must be shown on the main thread
                (new Handler(Looper.getMainLooper())).post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        // The posted task has its own patch hook and id, which are checked before
                        // the superclass show is called.
                        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25124, new Class[0], Void.TYPE);
                        if (!proxy.isSupported) {
                            WaitingDialog.super.show();
                        }
                    }
                });
            } else {
                super.show();
            }

        }
    }
}
