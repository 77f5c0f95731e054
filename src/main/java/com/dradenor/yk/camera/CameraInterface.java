package com.dradenor.yk.camera;

import android.graphics.Bitmap;

/**
 * 相机操作统一接口
 * Callbacks of the camera preview (CameraPreview): camera state, picture taking, focus, search
 * mode and the phone's level (tilt), plus the options of one shot.
 */
public interface CameraInterface {

    /**
     * 相机状态回调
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
         * 手电筒状态切换（环境光线变暗/恢复）
         */
        void onCameraLightChange(boolean b);
    }

    /**
     * 拍照回调
     */
    interface TakePictureCallback {
        /**
         * 拍照完成，path 为照片路径
         */
        void onPictureTaken(String path);

        /**
         * 快门事件
         */
        void onShutter();

        /**
         * 拍照时sd卡错误
         */
        void onSDCardError();
    }

    /**
     * 对焦回调
     */
    interface FocusCallback {
        /**
         * 开始对焦；isAutoFocus 为 true 时是自动对焦（画面中心），否则是点击对焦
         */
        void onFocusStart(boolean isAutoFocus, float x, float y);

        /**
         * 结束对焦
         */
        void onFocusEnd(float x, float y, boolean success);

        /**
         * 取消对焦
         */
        void onFocusCancle();
    }

    /**
     * 搜索模式切换回调
     */
    interface CameraSearchModeCallback {
        void onSearchModeChange(int oldMode, Bitmap COSBm, int bitmapWidth, int bitmapHeight, float topFrame, float bottomFrame);
    }

    /**
     * 手机水平状态回调（角度、俯仰、横滚）
     */
    interface PhoneLevelCallback {
        void onPhoneLevel(float angle, float pitch, float roll);
    }

    /**
     * 一次拍照的保存位置：目录和文件名
     */
    class TakePictureConfig {
        public String saveDir;
        public String strSavePath;
    }
}
