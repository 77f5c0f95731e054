/*
 * Groups the callback interfaces that a camera implementation reports through: open success or
 * failure, focus failure and torch changes; picture capture, shutter and SD card errors; focus
 * start, end and cancel with touch coordinates; and search mode changes. The interfaces themselves
 * fix no order of calls.
 */
package com.dradenor.fusesearch.camera;

import android.graphics.Bitmap;

/**
 * 相机操作统一接口
 *
 */
public interface CameraInterface {

    /**
     * 相机状态回调
     *
     */
    interface CameraStatusCallback {
        void onCameraOpenComplete();

        /**
         * 相机打开失败
         */
        void onCameraOpenFailed(String cause);

        /**
         * 对焦异常
         */
        void onFocusFailed();

        /**
         * 手电筒状态切换
         */
        void onCameraLightChange(boolean b);
    }

    /**
     * 拍照回调
     *
     */
    interface TakePictureCallback {
        /**
         * 拍照回调
         */
        void onPictureTaken(String path);

        /**
         * 拍照事件
         */
        void onShutter();

        /**
         * 拍照时若有sd卡错误
         */
        void onSDCardError();
    }

    /**
     * 对焦回调
     *
     */
    interface FocusCallback {

        /**
         * 开始对焦
         *
         * @param isAutoFocus 是否是自动对焦
         */
        void onFocusStart(boolean isAutoFocus, float x, float y);

        /**
         * 结束对焦
         */
        void onFocusEnd(float x, float y, boolean success);

        /**
         * 取消对焦
         */
        void onFocusCancel();
    }

    interface CameraSearchModeCallback {
        /**
         * Passes the previous mode together with a bitmap, its width and height, and top and
         * bottom frame values in a single call.
         */
        void onSearchModeChange(int oldMode, Bitmap COSBm, int bitmapWidth, int bitmapHeight, float topFrame, float bottomFrame);
    }
}
