package com.baidu.media;

import com.dradenor.yike.mvp.plugin.plugin.dialog.OnDialogBtnClickListener;

/**
 * Default handling of the optional buttons of an {@link OnDialogBtnClickListener} (close, and for some
 * dialogs cancel). The dialog has already handled the click itself (it dismisses unless auto-dismiss is
 * off); the default adds nothing on top of that, so the listener's confirm/cancel logic and any result
 * listener are not called. Every name below is the same default, named as its callers name it.
 */
public final class DialogActions {

    private DialogActions() {
    }

    /** The default of an optional button: no further action for this listener. */
    private static void byDefault(OnDialogBtnClickListener listener) {
        // Intentionally nothing: the dialog's own click handling is the whole behaviour.
    }

    public static void cancel(OnDialogBtnClickListener listener) {
        byDefault(listener);
    }

    public static void close(OnDialogBtnClickListener listener) {
        byDefault(listener);
    }

    public static void handleCancelClick(OnDialogBtnClickListener listener) {
        byDefault(listener);
    }

    public static void handleCloseBtnClick(OnDialogBtnClickListener listener) {
        byDefault(listener);
    }

    public static void dismissDialog(OnDialogBtnClickListener listener) {
        byDefault(listener);
    }

    public static void dismiss(OnDialogBtnClickListener listener) {
        byDefault(listener);
    }

    public static void onCloseBtnClick(OnDialogBtnClickListener listener) {
        byDefault(listener);
    }

    public static void defaultCloseBtnClick(OnDialogBtnClickListener listener) {
        byDefault(listener);
    }

    public static void closeDialog(OnDialogBtnClickListener listener) {
        byDefault(listener);
    }

    public static void handleClose(OnDialogBtnClickListener listener) {
        byDefault(listener);
    }

    public static void handleCloseClick(OnDialogBtnClickListener listener) {
        byDefault(listener);
    }
}
