package com.baidu.homework.common.camera;

import android.content.res.Configuration;

/**
 * Screen settings shared by the camera screens: the device rotation last seen by the orientation
 * listener, and the screen orientation the camera page is laid out for (portrait on phones,
 * landscape in smart-screen mode).
 */
public class CameraScreenConfig {
    public static final int SCREEN_MODE_NORMAL = 0;
    public static final int SCREEN_MODE_SMART = 1;

    /** Device rotation in degrees (0, 90, 180, 270). */
    public static int deviceRotation = 0;
    /** Configuration.ORIENTATION_* the camera page expects. */
    public static int targetOrientation = Configuration.ORIENTATION_PORTRAIT;

    private static int screenMode = SCREEN_MODE_NORMAL;

    public static void setScreenMode(int mode) {
        screenMode = mode;
        targetOrientation = mode == SCREEN_MODE_SMART
                ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;
    }
}
