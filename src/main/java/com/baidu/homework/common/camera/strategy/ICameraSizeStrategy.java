package com.baidu.homework.common.camera.strategy;

import android.graphics.Point;
import android.hardware.Camera;

/**
 * How CameraSetting picks the camera's preview size for the screen and the picture size for a
 * chosen preview size.
 */
public interface ICameraSizeStrategy {
    Camera.Size getPreviewSize(Camera.Parameters parameters, Point displaySize);

    Camera.Size getPictureSize(Camera.Parameters parameters, Camera.Size previewSize);
}
