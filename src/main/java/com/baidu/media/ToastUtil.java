/*
 * Every public method ends in showToast(Context, CharSequence); the others only supply a missing
 * context or turn a string resource into text first.
 */
package com.baidu.media;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Plain short system toasts from any thread (posted to the main thread). Without a context the
 * application context is used; empty texts are not shown.
 */
public final class ToastUtil {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ToastUtil() {
    }

    public static void showToast(final Context context, final CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // A given context is swapped for its application context, so the posted Runnable never
        // holds a screen; with no context, the stored application is used, and if that is null
        // nothing is shown.
        final Context ctx = context != null ? context.getApplicationContext() : AppContextHolder2.getApplication();
        if (ctx == null) {
            return;
        }
        // Toast.makeText needs a Looper thread, so other threads post to the main handler.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(ctx, text, Toast.LENGTH_SHORT).show();
        } else {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(ctx, text, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public static void showToast(CharSequence text) {
        showToast(null, text);
    }

    public static void showText(CharSequence text) {
        showToast(null, text);
    }

    public static void showShortToast(CharSequence text) {
        showToast(null, text);
    }

    /**
     * The string is read with the caller's context before showToast switches to its application
     * context.
     */
    public static void showResource(Context context, int resId) {
        Context ctx = context != null ? context : AppContextHolder2.getApplication();
        if (ctx != null) {
            showToast(ctx, ctx.getString(resId));
        }
    }
}
