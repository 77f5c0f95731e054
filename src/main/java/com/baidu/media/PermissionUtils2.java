/*
 * Runs a permission-granted callback only while the given activity is not finished, behind a
 * Robust patch check that can take over the whole call.
 */
package com.baidu.media;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PermissionUtils2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Adds an empty onPermissionRefused so subclasses may skip it, while onPermissionGranted stays
     * abstract.
     */
    public static abstract class PermissionAdapter implements PermissionGrantListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        public void onPermissionRefused() {
        }
    }

    public interface PermissionGrantListener {
        void onPermissionGranted();
    }


    public static void notifyGranted(Activity activity, PermissionGrantListener listener) {
        // Robust hot-patch hook: a patch may replace this method
        if (PatchProxy.proxy(new Object[]{activity, listener}, null, changeQuickRedirect, true, 13049,
                new Class[]{Activity.class, PermissionGrantListener.class}, void.class).isSupported) {
            return;
        }
        // Skips the callback when ActivityUtils2.isActivityFinished reports true, and a null
        // listener is ignored silently.
        if (!ActivityUtils2.isActivityFinished(activity)) {
            if (listener != null) {
                listener.onPermissionGranted();
            }
        }
    }
 }
