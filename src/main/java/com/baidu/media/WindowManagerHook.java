/*
 * Wraps a WindowManager so that adding, updating and removing views is logged and guarded. When
 * one of these calls fails, the wrapper logs a stat event. In QA or debug builds it then rethrows
 * the failure as an IllegalArgumentException. In other builds it logs the stack trace and returns
 * normally. getDefaultDisplay is logged and forwarded without a guard, and the remaining methods
 * forward directly. Each method first asks PatchProxy whether a hot patch handles the call.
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

public final class WindowManagerHook {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final TaggedLogger logger = new TaggedLogger("wms", true);

    public static WindowManager wrap(WindowManager wm) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{wm}, null, changeQuickRedirect, true, 13955, new Class[]{WindowManager.class}, WindowManager.class);
        if (result.isSupported) {
            return (WindowManager) result.result;
        } else {
            // Every call makes a new wrapper, so wrapping an already wrapped manager nests two
            // layers, and each call is logged twice.
            return new HookedWindowManager(wm);
        }
    }

    public static final class HookedWindowManager implements WindowManager {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Every overridden method ends in this manager.
         */
        private final WindowManager delegate;

        /**
         * The constructor is private, so wrap is the only way to create a wrapper.
         */
        private HookedWindowManager(@NonNull WindowManager delegate) {
            this.delegate = delegate;
        }

        @Override
        public Display getDefaultDisplay() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13957, new Class[0], Display.class);
            if (result.isSupported) {
                return (Display) result.result;
            } else {
                logger.e("wms_hook", "hook getDefaultDisplay");
                // Here there is no catch, so an exception from the wrapped manager reaches the
                // caller unchanged.
                return delegate.getDefaultDisplay();
            }
        }

        @Override
        public void removeViewImmediate(View view) {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 13958, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            try {
                logger.e("wms_hook", "hook removeViewImmediate");
                delegate.removeViewImmediate(view);
            } catch (Exception e) {
                // This counts under the same event as removeView, so the two failures cannot be
                // told apart in the stats.
                StatLogger.logEvent(LiveStatEvents.wmsRemoveViewCrash);
                if (BaseAppManager.isQaOrDebug()) {
                    // The new exception keeps only the message. The original exception is not
                    // attached as its cause.
                    throw new IllegalArgumentException(e.getMessage());
                } else {
                    // Outside QA and debug the caller returns normally, even though the view may
                    // still be attached.
                    logger.e("wms_hook", "======  hook removeViewImmediate catch error start ===== ");
                    logger.e("wms_hook", Log.getStackTraceString(e));
                    logger.e("wms_hook", "======  hook removeViewImmediate catch error end ===== ");
                }
            }
        }

        @Override
        public void addView(View view, ViewGroup.LayoutParams params) {
            if (PatchProxy.proxy(new Object[]{view, params}, this, changeQuickRedirect, false, 13959, new Class[]{View.class, ViewGroup.LayoutParams.class}, Void.TYPE).isSupported) {
                return;
            }
            try {
                logger.e("wms_hook", "hook addView");
                delegate.addView(view, params);
            } catch (Exception e) {
                // A failed addView returns normally outside QA and debug, so callers cannot assume
                // the view was attached.
                StatLogger.logEvent(LiveStatEvents.wmsAddViewCrash);
                if (BaseAppManager.isQaOrDebug()) {
                    throw new IllegalArgumentException(e.getMessage());
                } else {
                    logger.e("wms_hook", "======  hook addView catch error start ===== ");
                    logger.e("wms_hook", Log.getStackTraceString(e));
                    logger.e("wms_hook", "======  hook addView catch error end ===== ");
                }
            }
        }

        @Override
        public void updateViewLayout(View view, ViewGroup.LayoutParams params) {
            if (PatchProxy.proxy(new Object[]{view, params}, this, changeQuickRedirect, false, 13960, new Class[]{View.class, ViewGroup.LayoutParams.class}, Void.TYPE).isSupported) {
                return;
            }
            // Unlike the other three guarded methods, this one logs before entering the try.
            logger.e("wms_hook", "hook updateViewLayout");
            try {
                delegate.updateViewLayout(view, params);
            } catch (Exception e) {
                StatLogger.logEvent(LiveStatEvents.wmsUpdateViewCrash);
                if (BaseAppManager.isQaOrDebug()) {
                    throw new IllegalArgumentException(e.getMessage());
                } else {
                    logger.e("wms_hook", "======  hook updateViewLayout catch error start ===== ");
                    logger.e("wms_hook", Log.getStackTraceString(e));
                    logger.e("wms_hook", "======  hook updateViewLayout catch error end ===== ");
                }
            }
        }

        @Override
        public void removeView(View view) {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 13961, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            try {
                logger.e("wms_hook", "hook removeView");
                delegate.removeView(view);
            } catch (Exception e) {
                StatLogger.logEvent(LiveStatEvents.wmsRemoveViewCrash);
                if (BaseAppManager.isQaOrDebug()) {
                    throw new IllegalArgumentException(e.getMessage());
                } else {
                    logger.e("wms_hook", "======  hook removeView catch error start ===== ");
                    logger.e("wms_hook", Log.getStackTraceString(e));
                    logger.e("wms_hook", "======  hook removeView catch error end ===== ");
                }
            }
        }

        // The remaining WindowManager methods pass straight to the wrapped manager.
        public void requestAppKeyboardShortcuts(WindowManager.KeyboardShortcutsReceiver receiver, int deviceId) {
            // Exceptions from these forwarded calls reach the caller unchanged, and nothing is
            // logged.
            delegate.requestAppKeyboardShortcuts(receiver, deviceId);
        }

        public android.graphics.Region getCurrentImeTouchRegion() {
            return delegate.getCurrentImeTouchRegion();
        }
    }


}
