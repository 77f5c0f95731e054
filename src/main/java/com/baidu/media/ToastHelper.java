package com.baidu.media;

/**
 * Short text toast from any thread, shown with the application context.
 */
public final class ToastHelper {
    private ToastHelper() {
    }

    public static void showToast(CharSequence text) {
        ToastUtil.showToast(null, text);
    }
}
