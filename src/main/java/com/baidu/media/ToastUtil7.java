package com.baidu.media;

import android.content.Context;

import com.baidu.homework.common.ui.dialog.DialogUtil;

/**
 * The share code's toasts under this name: each hands on to the app's DialogUtil toasts (system
 * toasts, shown on the main thread; empty texts are not shown).
 */
public final class ToastUtil7 {

    private ToastUtil7() {
    }

    /** The string textResId, long when longDuration is true. */
    public static void showResToast(Context context, int textResId, boolean longDuration) {
        DialogUtil.showToast(context, textResId, longDuration);
    }

    public static void showToast(Context context, CharSequence text, boolean longDuration) {
        DialogUtil.showToast(context, text, longDuration);
    }

    public static void showShortToast(Context context, CharSequence text) {
        DialogUtil.showToast(context, text, false);
    }

    /** A short toast on the application context, for callers that hold no page. */
    public static void showGlobalToast(String text) {
        DialogUtil.showToast(text);
    }
}
