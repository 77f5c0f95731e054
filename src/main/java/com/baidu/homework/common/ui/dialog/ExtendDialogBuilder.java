/*
 * Adds a title, two button labels, a button click listener, a cancel listener and per-button
 * dismiss flags to the base settings. Its show defers to the base. Only a subclass whose type code
 * matches actually builds a dialog.
 */
package com.baidu.homework.common.ui.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import com.baidu.homework.common.ui.dialog.core.AlertDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;

public class ExtendDialogBuilder<T extends ExtendDialogBuilder> extends BaseDialogBuilder<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected CharSequence leftButton;
    /**
     * Held weakly. If the caller keeps no other reference, the listener can be collected before
     * show, and the dialog then gets a null listener.
     */
    protected WeakReference<DialogUtil.ButtonClickListener> mButtonClickListener;
    protected DialogInterface.OnCancelListener mOnCancelListener;
    protected CharSequence rightButton;
    protected CharSequence title;
    /**
     * Both flags default to true and are forwarded unchanged by the subclass show methods.
     */
    protected boolean dismissWhenLeftBtnClick = true;
    protected boolean dismissWhenRightBtnClick = true;

    public ExtendDialogBuilder(DialogUtil dialogUtil, Activity activity, int i) {
        super(dialogUtil, activity, i);
    }

    public T cancelListener(DialogInterface.OnCancelListener onCancelListener) {
        this.mOnCancelListener = onCancelListener;
        return (T) this;
    }

    public T clickListener(DialogUtil.ButtonClickListener buttonClickListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{buttonClickListener}, this, changeQuickRedirect, false, 8574, new Class[]{DialogUtil.ButtonClickListener.class}, ExtendDialogBuilder.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        // Each call wraps the new listener and replaces any earlier one. A null argument gives a
        // reference whose get returns null.
        this.mButtonClickListener = new WeakReference<>(buttonClickListener);
        return (T) this;
    }

    public T dismissWhenLeftBtnClick(boolean z) {
        this.dismissWhenLeftBtnClick = z;
        return (T) this;
    }

    public T dismissWhenRightBtnClick(boolean z) {
        this.dismissWhenRightBtnClick = z;
        return (T) this;
    }

    public T leftButton(CharSequence charSequence) {
        this.leftButton = charSequence;
        return (T) this;
    }

    public T rightButton(CharSequence charSequence) {
        this.rightButton = charSequence;
        return (T) this;
    }

    @Override // com.baidu.homework.common.ui.dialog.BaseDialogBuilder
    public AlertDialog show() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8575, new Class[0], AlertDialog.class);
        if (result.isSupported) {
            return (AlertDialog) result.result;
        }
        // Defers to the base show, which returns null.
        return super.show();
    }

    public T title(CharSequence charSequence) {
        this.title = charSequence;
        return (T) this;
    }
}
