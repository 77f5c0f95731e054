/*
 * Camera profiles, each with an integer code returned by getCameraProfileNo. NONE_CameraProfile
 * uses -1, so only CameraProfile_640_480 maps to a non-negative code.
 */
package com.dradenor.zms.constants;

import com.meituan.robust.ChangeQuickRedirect;

public enum ZmsEngineCameraProfile {
    NONE_CameraProfile(-1),
    CameraProfile_640_480(0);
    
    public static ChangeQuickRedirect changeQuickRedirect;
    private final int cameraProfileNo;

    private ZmsEngineCameraProfile(int profileNo) {
        this.cameraProfileNo = profileNo;
    }

    public int getCameraProfileNo() {
        return this.cameraProfileNo;
    }
}
