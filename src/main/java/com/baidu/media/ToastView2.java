/*
 * Shows app toasts from any thread. The showToast, showToastWithIcon and showViewToast entry
 * points call showOnMainThread. That method rejects null text and, when called off the main
 * thread, posts to the main looper. It then calls buildAndShowToast, which inflates a text or icon
 * layout unless a view is given, fills in gravity and offsets, and shows the toast. Below Android
 * 10, hookToastHandler also wraps the toast's internal handler so BadTokenException is swallowed.
 * Every method first asks PatchProxy and returns at once when the proxy reports the call as
 * supported.
 */
package com.baidu.media;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.ui.dialog.ToastSecureChecker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Field;

public class ToastView2 {
    /**
     * Stays null unless assigned elsewhere, and is handed to every PatchProxy.proxy call in this
     * class.
     */
    public static ChangeQuickRedirect changeQuickRedirect = null;
    private static String TAG = "ToastUtils";

    public static void showToastWithIcon(int i, @Nullable CharSequence charSequence) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(i), charSequence}, null, changeQuickRedirect, true, 24780, new Class[]{Integer.TYPE, CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        // No custom view, duration 2000, gravity 17 (Gravity.CENTER), and x and y offsets of 1;
        // the offsets are nonzero, so buildAndShowToast keeps them as given.
        showOnMainThread(BaseAppManager.getApplication(), i, null, charSequence, 2000, 17, 1, 1);
    }

    /**
     * Wraps the toast's internal handler so that a BadTokenException thrown while showing is swallowed.
     */
    public static class ToastHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Original toast handler; every message is forwarded to it unchanged.
         */
        private Handler target;

        public ToastHandler(Handler handler) {
            this.target = handler;
        }

        @Override
        public void handleMessage(Message message) {
            if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 24786, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            // Only BadTokenException, which is raised when the toast's window token is no longer
            // valid, is dropped; any other exception still propagates.
            try {
                this.target.handleMessage(message);
            } catch (WindowManager.BadTokenException unused) {
            }
        }
    }

    private static void hookToastHandler(Toast toast) {
        if (PatchProxy.proxy(new Object[]{toast}, null, changeQuickRedirect, true, 24784, new Class[]{Toast.class}, Void.TYPE).isSupported) {
            return;
        }
        // Reaches through Toast's private mTN object to its mHandler field. Any failure, such as a
        // missing field, is ignored, and the toast is shown without the wrapper.
        try {
            Field declaredField = Toast.class.getDeclaredField("mTN");
            declaredField.setAccessible(true);
            Object obj = declaredField.get(toast);
            Field declaredField2 = obj.getClass().getDeclaredField("mHandler");
            declaredField2.setAccessible(true);
            Handler handler = (Handler) declaredField2.get(obj);
            // Wraps the original handler rather than replacing it, so messages are still handled
            // normally.
            declaredField2.set(obj, new ToastHandler(handler));
        } catch (Exception unused) {
        }
    }

    public static void showViewToast(View view) {
        if (PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 24782, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Passes empty text instead of null, so the null-text check in showOnMainThread lets a
        // view-only toast through.
        showOnMainThread(BaseAppManager.getApplication(), 0, view, "", 2000, 17, 1, 1);
    }

    /**
     * i selects the layout: 0 is text only, and 1, 2 and 3 show the right, delete or star icon. A
     * non-null view overrides the layout. i2 is the duration, and i3, i4 and i5 are gravity and
     * x/y offsets, where 0 keeps the toast's own value.
     */
    public static void buildAndShowToast(Context context, int i, View view, CharSequence charSequence, int i2, int i3, int i4, int i5) {
        if (PatchProxy.proxy(new Object[]{context, Integer.valueOf(i), view, charSequence, Integer.valueOf(i2), Integer.valueOf(i3), Integer.valueOf(i4), Integer.valueOf(i5)}, null, changeQuickRedirect, true, 24778, new Class[]{Context.class, Integer.TYPE, View.class, CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Toast toast;
        try {
            // If the toast cannot be constructed, the method returns silently and nothing is
            // shown.
            toast = new Toast(context.getApplicationContext());
        } catch (Exception | IncompatibleClassChangeError unused) {
            return;
        }
        // A caller-supplied view is used as is; the icon type and text are then ignored.
        if (view == null) {
            if (i == 0) {
                view = View.inflate(context.getApplicationContext(), R.layout.toast_view_without_icon, null);
                TextView textView = (TextView) view.findViewById(R.id.toast_text_without_icon);
                textView.setText(charSequence);
                textView.setVisibility(View.VISIBLE);
            } else {
                View inflate = View.inflate(context.getApplicationContext(), R.layout.toast_view_with_icon, null);
                ImageView imageView = (ImageView) inflate.findViewById(R.id.toast_icon);
                TextView textView2 = (TextView) inflate.findViewById(R.id.toast_text);
                if (i == 1) {
                    imageView.setImageResource(R.drawable.bg_toast_right);
                    textView2.setText(charSequence);
                } else if (i == 2) {
                    imageView.setImageResource(R.drawable.bg_toast_delete);
                    textView2.setText(charSequence);
                } else if (i == 3) {
                    imageView.setImageResource(R.drawable.bg_toast_star);
                    textView2.setText(charSequence);
                }
                view = inflate;
            }
        }
        // Zero means the value is unset. Example: gravity 0 with offsets 1,1 keeps the toast's
        // default gravity but uses offsets 1,1.
        if (i3 == 0) {
            i3 = toast.getGravity();
        }
        if (i4 == 0) {
            i4 = toast.getXOffset();
        }
        if (i5 == 0) {
            i5 = toast.getYOffset();
        }
        toast.setGravity(i3, i4, i5);
        ToastSecureChecker.makeSafeContext(view);
        toast.setView(view);
        toast.setDuration(i2);
        try {
            if (toast.getView() != null) {
                toast.getView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            }
            // The handler wrapper is installed only below Android 10 (Q).
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                hookToastHandler(toast);
            }
            toast.show();
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public static void showOnMainThread(final Context context, final int i, final View view, final CharSequence charSequence, final int i2, final int i3, final int i4, final int i5) {
        if (PatchProxy.proxy(new Object[]{context, Integer.valueOf(i), view, charSequence, Integer.valueOf(i2), Integer.valueOf(i3), Integer.valueOf(i4), Integer.valueOf(i5)}, null, changeQuickRedirect, true, 24783, new Class[]{Context.class, Integer.TYPE, View.class, CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Null text is rejected even when a custom view is supplied.
        if (charSequence == null) {
            Log.e(TAG, "IllegalArgumentException :text == null");
            return;
        }
        // Off the main thread, the build is posted to the context's main looper and runs later, so
        // the toast is always created and shown on the main thread. On the main thread it runs
        // immediately.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(context.getMainLooper()).post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24785, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    ToastView2.buildAndShowToast(context, i, view, charSequence, i2, i3, i4, i5);
                }
            });
        } else {
            buildAndShowToast(context, i, view, charSequence, i2, i3, i4, i5);
        }
    }

    public static void showToast(@Nullable CharSequence charSequence) {
        if (PatchProxy.proxy(new Object[]{charSequence}, null, changeQuickRedirect, true, 24779, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        // Plain text toast: icon type 0, so the layout without an icon is used.
        showOnMainThread(BaseAppManager.getApplication(), 0, null, charSequence, 2000, 17, 1, 1);
    }
}
