package com.syronix.camel;

/**
 * Width and height of a camera picture or preview size, as reported by {@link ZybCameraView}.
 */
public class CameraSize {
    private final int width;
    private final int height;

    public CameraSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
