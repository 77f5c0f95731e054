/*
 * Holds a camera preview view and a virtual navigation bar height in one lazily created instance,
 * for other code to set and read; nothing here computes either value.
 */
package com.dradenor.fusesearch.camera;

import android.view.View;

public class CameraPreviewUtils {
    private View cameraPreview;
    /**
     * Stays -1 until setVirtualNaviBarHeight is called.
     */
    private int virtualNaviBarHeight = -1;
    private static CameraPreviewUtils instance = null;

    private CameraPreviewUtils() {
    }

    public static CameraPreviewUtils getInstance() {
        if (instance == null) {
            synchronized (CameraPreviewUtils.class) {
                // Checked again inside the lock so that two threads racing on the first call do
                // not both create an instance.
                if (instance == null) {
                    instance = new CameraPreviewUtils();
                }
            }
        }
        return instance;
    }

    public View getPreview() {
        return cameraPreview;
    }

    public void setPreview(View cameraPreview) {
        this.cameraPreview = cameraPreview;
    }

    public int getVirtualNaviBarHeight() {
        return virtualNaviBarHeight;
    }

    public void setVirtualNaviBarHeight(int virtualNaviBarHeight) {
        this.virtualNaviBarHeight = virtualNaviBarHeight;
    }
}
