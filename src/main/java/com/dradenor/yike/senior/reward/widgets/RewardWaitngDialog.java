/*
 * Modal waiting dialog that shows one message in a text view inside a linear layout, optionally
 * recoloring the text and swapping the layout's background drawable. Callers normally use the
 * static show overloads, which fill in defaults and funnel into the five-argument variant. That
 * variant creates the dialog and shows it, so onCreate looks up the two views, and only then
 * writes the message and applies the stored colors. Most methods first offer the call to the
 * Robust PatchProxy and skip their own body when the proxy reports it as handled.
 */
package com.dradenor.yike.senior.reward.widgets;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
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

public class RewardWaitngDialog extends AlertDialog {
    /**
     * Robust redirect hook read by each PatchProxy.proxy call in this class; the static overloads
     * pass null as the target and true as the static flag.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private LinearLayout parent;
    private TextView content;
    /**
     * -1 marks the color as unset, so the text keeps the layout's color; opaque white also packs
     * to -1 as an int, so that exact color counts as unset.
     */
    @ColorInt
    private int contentColor = -1;
    /**
     * Holds a drawable resource id, not a color; -1 keeps the layout's own background.
     */
    @DrawableRes
    private int backgroundColor = -1;

    public RewardWaitngDialog(Context context) {
        super(context, 2131887505);
    }

    /**
     * Inflates the layout and caches parent and content; the methods below dereference these
     * fields, so they work only after this has run inside the first show().
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 80291, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        this.setContentView(2131560136);
        this.parent = (LinearLayout)this.findViewById(R.id.parent);
        this.content = (TextView)this.findViewById(R.id.content);
    }

    /**
     * Null or empty messages are ignored and leave the current text in place, so this cannot clear
     * the message.
     */
    @Override
    public void setMessage(CharSequence message) {
        if (!PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 80292, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
            if (!TextUtils.isEmpty(message)) {
                this.content.setText(message);
            }

        }
    }

    private void setContentColor() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80293, new Class[0], Void.TYPE).isSupported) {
            if (this.contentColor != -1) {
                this.content.setTextColor(this.contentColor);
            }

        }
    }

    /**
     * Like setContentColor(), called only by the five-argument static show, after the dialog has
     * been shown.
     */
    private void setBackgroundColor() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80294, new Class[0], Void.TYPE).isSupported) {
            if (this.backgroundColor != -1) {
                this.parent.setBackgroundResource(this.backgroundColor);
            }

        }
    }

    @Override
    public void show() {
        // Off the main thread, super.show is posted to the main looper and this returns at once,
        // before the dialog is visible or onCreate has run.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80295, new Class[0], Void.TYPE).isSupported) {
            // Showing a dialog must happen on the main thread
            if (Looper.myLooper() != Looper.getMainLooper()) {
                (new Handler(Looper.getMainLooper())).post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80303, new Class[0], Void.TYPE).isSupported) {
                            // The qualified RewardWaitngDialog.super is required because a bare
                            // super here would refer to the anonymous Runnable's superclass,
                            // Object.
                            RewardWaitngDialog.super.show();
                        }
                    }
                });
            } else {
                super.show();
            }
        }
    }

    @Override
    public void dismiss() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80301, new Class[0], Void.TYPE).isSupported) {
            // Android throws IllegalArgumentException when the dialog's window is no longer
            // attached to the window manager; it is printed and swallowed so callers need not
            // check the host first.
            try {
                super.dismiss();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Only stores the id; the static show applies it once after showing, so calling this on a
     * dialog already on screen changes nothing visible.
     */
    public void setBackgroundColor(@DrawableRes int color) {
        this.backgroundColor = color;
    }

    public void setContentColor(@ColorInt int color) {
        this.contentColor = color;
    }

    /**
     * Defaults chain down: this passes indeterminate false, the three-argument overload adds a
     * null listener, and the four-argument one adds cancelable false.
     */
    public static RewardWaitngDialog show(Activity context, CharSequence message) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, message}, (Object)null, changeQuickRedirect, true, 80296, new Class[]{Activity.class, CharSequence.class}, RewardWaitngDialog.class);
        return proxyResult.isSupported ? (RewardWaitngDialog)proxyResult.result : show(context, message, false);
    }

    /**
     * Cancelable ends up false, so the back key and outside touches cannot cancel; the listener
     * fires only on a programmatic cancel().
     */
    public static RewardWaitngDialog show(Activity context, CharSequence message, OnCancelListener cancelListener) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, message, cancelListener}, (Object)null, changeQuickRedirect, true, 80297, new Class[]{Activity.class, CharSequence.class, OnCancelListener.class}, RewardWaitngDialog.class);
        return proxyResult.isSupported ? (RewardWaitngDialog)proxyResult.result : show(context, message, false, cancelListener);
    }

    public static RewardWaitngDialog show(Activity context, CharSequence message, boolean indeterminante) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, message, new Byte((byte)(indeterminante ? 1 : 0))}, (Object)null, changeQuickRedirect, true, 80298, new Class[]{Activity.class, CharSequence.class, Boolean.TYPE}, RewardWaitngDialog.class);
        return proxyResult.isSupported ? (RewardWaitngDialog)proxyResult.result : show(context, message, indeterminante, (OnCancelListener)null);
    }

    public static RewardWaitngDialog show(Activity context, CharSequence message, boolean indeterminante, OnCancelListener cancelListener) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, message, new Byte((byte)(indeterminante ? 1 : 0)), cancelListener}, (Object)null, changeQuickRedirect, true, 80299, new Class[]{Activity.class, CharSequence.class, Boolean.TYPE, OnCancelListener.class}, RewardWaitngDialog.class);
        return proxyResult.isSupported ? (RewardWaitngDialog)proxyResult.result : show(context, message, indeterminante, false, cancelListener);
    }

    public static RewardWaitngDialog show(Activity context, CharSequence message, boolean indeterminate, boolean cancelable, OnCancelListener cancelListener) {
        Object[] objects = new Object[]{context, message, new Byte((byte)(indeterminate ? 1 : 0)), new Byte((byte)(cancelable ? 1 : 0)), cancelListener};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] paramTypes = new Class[]{Activity.class, CharSequence.class, Boolean.TYPE, Boolean.TYPE, OnCancelListener.class};
        PatchProxyResult proxyResult = PatchProxy.proxy(objects, (Object)null, redirect, true, 80300, paramTypes, RewardWaitngDialog.class);
        if (proxyResult.isSupported) {
            return (RewardWaitngDialog)proxyResult.result;
        } else if (context.isFinishing()) {
            return null;
        } else {
            RewardWaitngDialog dialog = new RewardWaitngDialog(context);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.setOnCancelListener(cancelListener);
            // Showing comes first because show runs onCreate, which binds the views that
            // setMessage and the two color appliers write to.
            dialog.show();
            dialog.setMessage(message);
            dialog.setBackgroundColor();
            dialog.setContentColor();
            return dialog;
        }
    }
}
