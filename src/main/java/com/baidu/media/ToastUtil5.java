/*
 * Shows a short toast with the given text, using the context from WebViewUtils.
 */
package com.baidu.media;

import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;

public class ToastUtil5 {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void showToast(CharSequence toastText) {
        // Toast.makeText needs a thread with a Looper, so call this from the main thread.
        Toast toast = Toast.makeText(WebViewUtils.getContext(), toastText, Toast.LENGTH_SHORT);
        toast.show();
    }
}
