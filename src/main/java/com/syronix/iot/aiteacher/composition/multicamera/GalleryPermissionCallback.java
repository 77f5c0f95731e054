/*
 * Turns the permission result from the gallery picker into a statistic. call expects a Boolean,
 * and onPermissionResult sends CAMERA_NO_GALLERY through the activity only when the value is
 * false.
 */
package com.syronix.iot.aiteacher.composition.multicamera;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.permission.CallBack;

public class GalleryPermissionCallback implements CallBack {
    public static ChangeQuickRedirect changeQuickRedirect;

    // Records a statistic when gallery access is not granted
    final YKMultiCameraActivity activity;

    GalleryPermissionCallback(YKMultiCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object o) {
        if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 27412, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        onPermissionResult((Boolean) o);
    }

    public void onPermissionResult(Boolean granted) {
        if (PatchProxy.proxy(new Object[]{granted}, this, changeQuickRedirect, false, 27411, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unboxing a null granted throws NullPointerException, so callers must pass a real
        // Boolean. True does nothing.
        if (!granted) {
            activity.sendStat("CAMERA_NO_GALLERY");
        }
    }
}
