/*
 * wrap returns a HookedWindowManager that forwards to the given WindowManager, unless a hot patch
 * returns its own result. addView, removeView, removeViewImmediate and updateViewLayout each check
 * PatchProxy, log through the shared logger and catch any Exception from the delegate. In QA or
 * debug builds the exception is rethrown as IllegalArgumentException with the original message;
 * otherwise its stack trace is logged between start and end marker lines and the call returns
 * normally. getDefaultDisplay checks the patch, logs and forwards. The keyboard-shortcut and
 * IME-region methods forward directly with no patch check and no logging.
 */
package com.baidu.media;

import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.baidu.homework.base.BaseAppManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Wraps a WindowManager, logging each call; outside debug builds exceptions from the
 * delegate are logged instead of thrown.
 */
public final class WindowManagerHook2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * One logger is shared by every wrapper instance. All calls here use tag "wms_hook" through
     * its e method.
     */
    private static final TaggedLogger logger = new TaggedLogger("wms", true);

    /**
     * Each call creates a new wrapper. Wrapping an already wrapped manager nests the wrappers, so
     * each layer logs and catches in turn.
     */
    public static WindowManager wrap(WindowManager windowManager) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{windowManager}, null, changeQuickRedirect, true, 26771,
                new Class[]{WindowManager.class}, WindowManager.class);
        if (result.isSupported) {
            return (WindowManager) result.result;
        }
        return new HookedWindowManager(windowManager);
    }

    public static final class HookedWindowManager implements WindowManager {
        public static ChangeQuickRedirect changeQuickRedirect;

        private final WindowManager delegate;

        /**
         * Private, so instances come only from wrap; the delegate is expected to be non-null.
         */
        private HookedWindowManager(@NonNull WindowManager delegate) {
            this.delegate = delegate;
        }

        @Override
        public void addView(View view, ViewGroup.LayoutParams params) {
            if (PatchProxy.proxy(new Object[]{view, params}, this, changeQuickRedirect, false, 26775,
                    new Class[]{View.class, ViewGroup.LayoutParams.class}, void.class).isSupported) {
                return;
            }
            // The log call sits inside the try, so a failure while logging is caught the same way
            // as a delegate failure.
            try {
                logger.e("wms_hook", "hook addView");
                delegate.addView(view, params);
            } catch (Exception e) {
                // The rethrown exception is always an IllegalArgumentException, whatever the
                // original type was. In other builds the caller sees no sign of the failure beyond
                // the log.
                if (BaseAppManager.isQaOrDebug()) {
                    throw new IllegalArgumentException(e.getMessage());
                } else {
                    logger.e("wms_hook", "======  hook addView catch error start ===== ");
                    logger.e("wms_hook", Log.getStackTraceString(e));
                    logger.e("wms_hook", "======  hook addView catch error end ===== ");
                }
            }
        }

        /**
         * Passed straight through, bypassing the patch check and logging that the hooked methods
         * use.
         */
        @Override
        public void requestAppKeyboardShortcuts(KeyboardShortcutsReceiver receiver, int deviceId) {
            delegate.requestAppKeyboardShortcuts(receiver, deviceId);
        }

        @Override
        public android.graphics.Region getCurrentImeTouchRegion() {
            return delegate.getCurrentImeTouchRegion();
        }

        @Override
        public Display getDefaultDisplay() {
            // A supported patch supplies the Display; the delegate is not consulted at all.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26773,
                    new Class[0], Display.class);
            if (result.isSupported) {
                return (Display) result.result;
            }
            logger.e("wms_hook", "hook getDefaultDisplay");
            return delegate.getDefaultDisplay();
        }

        @Override
        public void removeView(View view) {
            // Same guard, log and catch pattern as addView.
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 26777, new Class[]{View.class},
                    void.class).isSupported) {
                return;
            }
            try {
                logger.e("wms_hook", "hook removeView");
                delegate.removeView(view);
            } catch (Exception e) {
                if (BaseAppManager.isQaOrDebug()) {
                    throw new IllegalArgumentException(e.getMessage());
                } else {
                    logger.e("wms_hook", "======  hook removeView catch error start ===== ");
                    logger.e("wms_hook", Log.getStackTraceString(e));
                    logger.e("wms_hook", "======  hook removeView catch error end ===== ");
                }
            }
        }

        @Override
        public void removeViewImmediate(View view) {
            // Same pattern as removeView, applied to the immediate-removal call.
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 26774, new Class[]{View.class},
                    void.class).isSupported) {
                return;
            }
            try {
                logger.e("wms_hook", "hook removeViewImmediate");
                delegate.removeViewImmediate(view);
            } catch (Exception e) {
                if (BaseAppManager.isQaOrDebug()) {
                    throw new IllegalArgumentException(e.getMessage());
                } else {
                    logger.e("wms_hook", "======  hook removeViewImmediate catch error start ===== ");
                    logger.e("wms_hook", Log.getStackTraceString(e));
                    logger.e("wms_hook", "======  hook removeViewImmediate catch error end ===== ");
                }
            }
        }

        @Override
        public void updateViewLayout(View view, ViewGroup.LayoutParams params) {
            if (PatchProxy.proxy(new Object[]{view, params}, this, changeQuickRedirect, false, 26776,
                    new Class[]{View.class, ViewGroup.LayoutParams.class}, void.class).isSupported) {
                return;
            }
            // Unlike the other hooked methods, the log call here is outside the try, so only the
            // delegate's exceptions are caught.
            logger.e("wms_hook", "hook updateViewLayout");
            try {
                delegate.updateViewLayout(view, params);
            } catch (Exception e) {
                if (BaseAppManager.isQaOrDebug()) {
                    throw new IllegalArgumentException(e.getMessage());
                } else {
                    logger.e("wms_hook", "======  hook updateViewLayout catch error start ===== ");
                    logger.e("wms_hook", Log.getStackTraceString(e));
                    logger.e("wms_hook", "======  hook updateViewLayout catch error end ===== ");
                }
            }
        }
    }
}
