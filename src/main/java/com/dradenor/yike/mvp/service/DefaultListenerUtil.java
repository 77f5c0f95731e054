/*
 * Builds dialog listeners that turn a dismiss or button click into one boolean passed to a
 * DeviceCheckCallback. The caller fixes which value each action reports when creating the
 * listener, and nothing is reported when the callback is null. The dismiss, confirm and cancel
 * paths each let a PatchProxy redirect take over, and the dismiss check runs only when the dialog
 * is actually dismissed.
 */
package com.dradenor.yike.mvp.service;

import android.content.DialogInterface;

import com.baidu.media.DialogActions;
import com.baidu.homework.service.IRequestMvpToastDialogService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.plugin.plugin.dialog.OnDialogBtnClickListener;

/**
 * 缺省的dialog返回listener
 */
public class DefaultListenerUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * dismiss监听
     *
     * @param resultListener 返回接口
     * @param isDownGrade    dismiss时返回的值
     * @return 监听
     */
    public static DialogInterface.OnDismissListener getDismissListener(
            IRequestMvpToastDialogService.DeviceCheckCallback resultListener, boolean isDownGrade) {
        // The returned lambda captures both arguments, so the reported value is fixed when the
        // listener is created, not when the dialog closes.
        return dialog -> {
            // The boolean is boxed as a byte in the argument array handed to PatchProxy: 1 for
            // true and 0 for false.
            if (!PatchProxy.proxy(new Object[]{resultListener, isDownGrade ? (byte) 1 : (byte) 0, dialog}, null, changeQuickRedirect, true, 77501, new Class[]{IRequestMvpToastDialogService.DeviceCheckCallback.class, Boolean.TYPE, DialogInterface.class}, Void.TYPE).isSupported && resultListener != null) {
                resultListener.onResult(isDownGrade);
            }
        };
    }

    /**
     * dialog 按钮点击事件
     *
     * @param resultListener 监听返回
     * @param negativeResult 点击取消返回的值
     * @param positiveResult 点击确定返回的值
     * @return 点击监听
     */
    public static OnDialogBtnClickListener getBtnListener(
            IRequestMvpToastDialogService.DeviceCheckCallback resultListener, boolean negativeResult,
            boolean positiveResult) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{resultListener, negativeResult ? (byte) 1 : (byte) 0, positiveResult ? (byte) 1 : (byte) 0}, null, changeQuickRedirect, true, 77500, new Class[]{IRequestMvpToastDialogService.DeviceCheckCallback.class, Boolean.TYPE, Boolean.TYPE}, OnDialogBtnClickListener.class);
        if (proxy.isSupported) {
            return (OnDialogBtnClickListener) proxy.result;
        }
        // For example, getBtnListener(cb, false, true) reports true on confirm and false on
        // cancel.
        return new OnDialogBtnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCloseBtnClick() {
                // Close is handed to DialogActions and reports nothing to the callback here.
                DialogActions.onCloseBtnClick(this);
            }

            @Override
            public void onConfirmClick() {
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77503, new Class[0], Void.TYPE).isSupported && resultListener != null) {
                    resultListener.onResult(positiveResult);
                }
            }

            @Override
            public void onCancelClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77502, new Class[0], Void.TYPE).isSupported || resultListener == null) {
                    return;
                }
                resultListener.onResult(negativeResult);
            }
        };
    }
}
