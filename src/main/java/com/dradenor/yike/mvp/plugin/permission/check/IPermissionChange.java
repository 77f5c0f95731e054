/*
 * Callbacks for camera and audio permission changes, reporting each status as one of three
 * constants.
 */
package com.dradenor.yike.mvp.plugin.permission.check;

public interface IPermissionChange {
    int STATUS_NO = 0;
    int STATUS_HAS = 1;
    int STATUS_UNKNOWN = 2;

    void cameraStatusChange(int status);
    void audioStatusChange(int status);
    void allPermissionOpen(boolean open);
}
