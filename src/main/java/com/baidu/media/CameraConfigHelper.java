/*
 * Static helper whose getConfig hands back null for every CameraInfo and Context it receives, so
 * callers must cope with an absent CameraConfig.
 */
package com.baidu.media;

import android.content.Context;

import androidx.camera.core.CameraInfo;
import androidx.camera.core.impl.CameraConfig;
import androidx.camera.core.impl.CameraConfigProvider;

public final class CameraConfigHelper {

    static {
        CameraConfigProvider provider = CameraConfigProvider.EMPTY;
    }

    // Provides no camera config for any camera
    public static CameraConfig getConfig(CameraInfo info, Context context) {
        return null;
    }
}
