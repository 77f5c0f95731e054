/*
 * Shows a short toast near the top of the screen from any thread, posting the work to the main
 * looper when called off it.
 */
package com.baidu.media;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.baidu.homework.common.ui.util.ScreenUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ToastUtil3 {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void showToast(final CharSequence text) {
        if (PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, 3749, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        showToastOnMainThread(text, Toast.LENGTH_SHORT, Gravity.TOP);
    }

    /**
     * Both branches call ToastUtils2.buildAndShowToast with the same arguments. The vertical
     * offset is half the screen height minus dp2px(18): on a 1920-pixel-high screen where
     * dp2px(18) returns 54, it is 960 - 54 = 906.
     */
    private static void showToastOnMainThread(final CharSequence text, final int duration, final int gravity) {
        if (PatchProxy.proxy(new Object[]{text, new Integer(duration), new Integer(gravity)}, null, changeQuickRedirect, true, 3750, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The application context is used, so callers need not pass any context.
        final Context context = LiveCommonHelper.getApplication().getApplicationContext();
        // Off the main thread, the toast is posted to a Handler on the main looper and built
        // later; on it, the toast is built right away.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(context.getMainLooper()).post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3751, new Class[0], Void.TYPE).isSupported) {
                        ToastUtils2.buildAndShowToast(context, 0, null, text, duration, gravity, 0, ScreenUtil.getScreenHeight() / 2 - ScreenUtil.dp2px(18.0F));
                    }
                }
            });
        } else {
            ToastUtils2.buildAndShowToast(context, 0, null, text, duration, gravity, 0, ScreenUtil.getScreenHeight() / 2 - ScreenUtil.dp2px(18.0F));
        }
    }
}
