package com.baidu.media;

import android.app.Activity;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WindowFlagUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Does nothing for a null activity. Both branches end by adding 512, so that flag is always
     * set after the call.
     */
    public static void setFullscreen(Activity activity, boolean fullscreen) {
        WindowManager.LayoutParams attrs;
        if (!PatchProxy.proxy(new Object[]{activity, Byte.valueOf(fullscreen ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 13950, new Class[]{Activity.class, Boolean.TYPE}, Void.TYPE).isSupported && activity != null) {
            // 1024 is FLAG_FULLSCREEN, 512 is FLAG_LAYOUT_NO_LIMITS
            if (fullscreen) {
                attrs = activity.getWindow().getAttributes();
                attrs.flags |= 1024;
                activity.getWindow().setAttributes(attrs);
            } else {
                attrs = activity.getWindow().getAttributes();
                // -1025 is the complement of 1024, so only the fullscreen bit is cleared.
                attrs.flags &= -1025;
                if (!DeviceUtil2.isMiui()) {
                    activity.getWindow().setAttributes(attrs);
                } else {
                    // On MIUI, 512 is cleared instead of calling setAttributes, and then added
                    // again below.
                    activity.getWindow().clearFlags(512);
                }
            }
            activity.getWindow().addFlags(512);
        }
    }
}
