/*
 * Makes custom toast views survive an expired window token on Android 7.1 by swapping the view's
 * context through reflection. makeSafeContext puts a SafeContext in the view's private mContext
 * field. Asking that context for its application context returns a SafeApplicationContext. Asking
 * that one for the window service returns a SafeWindowManager, whose addView catches
 * BadTokenException; every other call passes straight to the real window manager. The swap must
 * happen before the window manager is looked up, since only later lookups through the view's
 * context see the wrappers.
 */
package com.baidu.homework.common.ui.dialog;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Region;
import android.os.Build;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.lang.reflect.Field;

/**
 * Guards custom toast views against the Android 7.1 crash where a toast shown after its window
 * token expired throws WindowManager.BadTokenException from the system's addView. On that
 * version makeSafeContext gives the toast view a context whose window manager swallows the
 * exception (the toast is then simply not shown); on other versions it does nothing.
 */
public final class ToastSecureChecker {
    private static final String TAG = "ToastSecureChecker";

    private ToastSecureChecker() {
    }

    public static void makeSafeContext(View toastView) {
        // A null view and every SDK level other than N_MR1 (API 25) return at once, so callers can
        // invoke this on any device.
        if (toastView == null || Build.VERSION.SDK_INT != Build.VERSION_CODES.N_MR1) {
            return;
        }
        try {
            // If the field lookup, setAccessible or set fails, the failure is only logged and the
            // view keeps its original context.
            Field contextField = View.class.getDeclaredField("mContext");
            contextField.setAccessible(true);
            contextField.set(toastView, new SafeContext(toastView.getContext()));
        } catch (Exception e) {
            Log.w(TAG, "cannot guard toast view", e);
        }
    }

    private static final class SafeContext extends ContextWrapper {
        SafeContext(Context base) {
            super(base);
        }

        @Override
        public Context getApplicationContext() {
            // Each call builds a fresh wrapper around the real application context, so only
            // window-service lookups made through it are guarded.
            return new SafeApplicationContext(getBaseContext().getApplicationContext());
        }
    }

    private static final class SafeApplicationContext extends ContextWrapper {
        SafeApplicationContext(Context base) {
            super(base);
        }

        @Override
        public Object getSystemService(String name) {
            if (Context.WINDOW_SERVICE.equals(name)) {
                // Only the window service is wrapped; every other service name goes to the wrapped
                // context unchanged.
                return new SafeWindowManager((WindowManager) getBaseContext().getSystemService(name));
            }
            return super.getSystemService(name);
        }
    }

    private static final class SafeWindowManager implements WindowManager {
        private final WindowManager base;

        SafeWindowManager(WindowManager base) {
            this.base = base;
        }

        @Override
        public void addView(View view, ViewGroup.LayoutParams params) {
            try {
                // Only BadTokenException is caught: the view is then not added and the call
                // returns normally. Any other exception from addView still propagates.
                base.addView(view, params);
            } catch (BadTokenException e) {
                Log.w(TAG, "toast window token expired", e);
            }
        }

        @Override
        public void updateViewLayout(View view, ViewGroup.LayoutParams params) {
            // The remaining methods delegate to the real window manager without change.
            base.updateViewLayout(view, params);
        }

        @Override
        public void removeView(View view) {
            base.removeView(view);
        }

        @Override
        public Display getDefaultDisplay() {
            return base.getDefaultDisplay();
        }

        @Override
        public void removeViewImmediate(View view) {
            base.removeViewImmediate(view);
        }

        @Override
        public void requestAppKeyboardShortcuts(KeyboardShortcutsReceiver receiver, int deviceId) {
            base.requestAppKeyboardShortcuts(receiver, deviceId);
        }

        @Override
        public Region getCurrentImeTouchRegion() {
            return base.getCurrentImeTouchRegion();
        }
    }
}
