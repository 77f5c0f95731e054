package com.baidu.homework.common.camera.core;

/**
 * Autofocus listener. Start and end carry view coordinates, while cancel carries none.
 */
public interface CameraFocusCallback {
    /**
     * 开始聚焦
     * @param viewX
     * @param viewY
     */
    public void onAutoFocusStart(float viewX, float viewY);

    /**
     * 结束聚焦
     * @param viewX
     * @param viewY
     * @param success
     */
    public void onAutoFocusEnd(float viewX, float viewY, boolean success);

    /**
     * 取消聚焦
     */
    public void onAutoFocusCancel();
}
