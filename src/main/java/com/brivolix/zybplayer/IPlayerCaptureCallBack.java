package com.brivolix.zybplayer;

/**
 * Receives a picture captured from a player view: RGB_565 pixels (2 bytes per pixel, row after row)
 * and the picture's size.
 */
public interface IPlayerCaptureCallBack {
    void onCaptureResult(byte[] rgb565, int width, int height);
}
