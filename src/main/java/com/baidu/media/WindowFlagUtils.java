/*
 * Switches an activity window in or out of fullscreen by setting or clearing FLAG_FULLSCREEN, then
 * adds FLAG_LAYOUT_NO_LIMITS on both paths. A null activity, or a supported PatchProxy result,
 * leaves the window untouched.
 */
package com.baidu.media;

import android.app.Activity;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WindowFlagUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static void setFullscreen(Activity activity, boolean fullscreen) {
        WindowManager.LayoutParams attrs;
        if (!PatchProxy.proxy(new Object[]{activity, Byte.valueOf(fullscreen ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 13950, new Class[]{Activity.class, Boolean.TYPE}, Void.TYPE).isSupported && activity != null) {
            if (fullscreen) {
                attrs = activity.getWindow().getAttributes();
                attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                activity.getWindow().setAttributes(attrs);
            } else {
                attrs = activity.getWindow().getAttributes();
                // The cleared flag is written back with setAttributes only outside the isMiui
                // branch.
                attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                if (!DeviceUtil2.isMiui()) {
                    activity.getWindow().setAttributes(attrs);
                } else {
                    // On MIUI, FLAG_LAYOUT_NO_LIMITS is cleared instead of calling setAttributes, and then added
                    // again below.
                    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                }
            }
            // Reached after both the fullscreen and non-fullscreen steps, so the window ends with
            // no layout limits either way.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }
}
