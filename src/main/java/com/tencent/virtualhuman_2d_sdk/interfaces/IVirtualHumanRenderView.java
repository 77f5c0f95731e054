package com.tencent.virtualhuman_2d_sdk.interfaces;

import android.view.Surface;

/**
 * Virtual Human Render View Interface
 */
public interface IVirtualHumanRenderView {
    
    /**
     * Get Surface for rendering
     * @return Surface object
     */
    Surface getSurface();
    
    /**
     * Set Surface callback
     * @param callback Surface lifecycle callback
     */
    void setSurfaceCallback(SurfaceCallback callback);
    
    /**
     * Get Surface width
     * @return Surface width in pixels
     */
    int getSurfaceWidth();
    
    /**
     * Get Surface height
     * @return Surface height in pixels
     */
    int getSurfaceHeight();
    
    /**
     * Check if Surface is ready for rendering
     * @return true if Surface is available and ready
     */
    boolean isSurfaceReady();
    
    /**
     * Surface lifecycle callback interface
     */
    interface SurfaceCallback {
        /**
         * Called when Surface is created
         * @param surface The created Surface
         * @param width Surface width
         * @param height Surface height
         */
        void onSurfaceCreated(Surface surface, int width, int height);
        
        /**
         * Called when Surface size changes
         * @param surface The Surface
         * @param width New width
         * @param height New height
         */
        void onSurfaceChanged(Surface surface, int width, int height);
        
        /**
         * Called when Surface is destroyed
         */
        void onSurfaceDestroyed();
    }
}
