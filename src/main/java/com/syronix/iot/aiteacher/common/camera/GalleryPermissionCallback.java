/*
 * Passes a permission result to the camera activity and sends a CAMERA_NO_GALLERY statistic when
 * not every permission was granted.
 */
package com.syronix.iot.aiteacher.common.camera;

import com.baidu.homework.common.camera.YKCameraActivity;
import com.dradenor.permission.CallBack;

public class GalleryPermissionCallback implements CallBack {
    final YKCameraActivity activity;

    GalleryPermissionCallback(YKCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object o) {
        // The payload is cast without a check, so a non-Boolean value throws ClassCastException,
        // and a null fails when it is unboxed in the negation below.
        onGalleryPermission((Boolean) o);
    }

    public void onGalleryPermission( Boolean isAllGranted) {
        if (!isAllGranted) {
            activity.sendStat(
                    "CAMERA_NO_GALLERY"
            );
        }
    }

}
