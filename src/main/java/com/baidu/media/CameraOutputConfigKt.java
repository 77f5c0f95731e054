/*
 * Exposes the camera2 OutputConfiguration constructor that takes a surface size and surface class
 * as a static call.
 */
package com.baidu.media;

import android.hardware.camera2.params.OutputConfiguration;
import android.util.Size;

public final class CameraOutputConfigKt {

    public static OutputConfiguration createOutputConfiguration(Size size, Class<?> surfaceClass) {
        return new OutputConfiguration(size, surfaceClass);
    }
}
