/*
 * Groups the callback interfaces a camera component uses to report events. They cover search-mode
 * changes with a bitmap, light and open status, focus failure, focus start, end and cancel with
 * tap coordinates, device tilt as x/y/z, and picture-taking stages including SD card errors.
 */
package com.baidu.homework.common.camera;

import android.graphics.Bitmap;

public interface CameraInterface {

    public interface CameraSearchModeCallback {
        void onSearchModeChange(int searchMode, Bitmap bitmap);
    }

    public interface CameraStatusCallback {
        void onCameraLightChange(boolean lightOn);

        void onCameraOpenComplete();

        void onCameraOpenFailed(String message);

        void onFocusFailed();
    }

    public interface FocusCallback {
        void onFocusCancle();

        void onFocusEnd(float x, float y, boolean success);

        void onFocusStart(boolean focusing, float x, float y);
    }

    public interface PhoneLevelCallback {
        void onPhoneLevel(float x, float y, float z);
    }

    public interface TakePictureCallback {
        void onPictureTaken();

        void onSDCardError();

        void onShutter();
    }
}
