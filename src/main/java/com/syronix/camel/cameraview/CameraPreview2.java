/*
 * Abstract preview target that records the size, format and rotation the camera chose and relays
 * surface events to a single PreviewListener. Subclasses supply the Surface and its class and may
 * override the SurfaceTexture or SurfaceHolder getters, which otherwise return null. setListener
 * must be called before any notify or releaseSurface call, because those methods use the listener
 * without a null check.
 */
package com.syronix.camel.cameraview;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class CameraPreview2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected volatile int orientation;
    protected volatile int previewWidth;
    protected volatile int previewHeight;
    protected volatile int previewFormat;
    protected volatile int displayRotation;
    /**
     * Only one listener is held; setListener replaces any earlier one.
     */
    private PreviewListener listener;

    CameraPreview2() {
    }

    int getOrientation() {
        return this.orientation;
    }

    void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    void setPreviewParams(int width, int height, int format, int displayRotation) {
        // Unless PatchProxy handles the call, the values go through applyPreviewParams.
        if (!PatchProxy.proxy(new Object[]{width, height, format, displayRotation}, this, changeQuickRedirect, false, 22602, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            this.applyPreviewParams(width, height, format, displayRotation);
        }
    }

    /**
     * Final, so every subclass stores the four values the same way; each field is volatile and
     * written separately, so another thread may see old and new values mixed while an update is in
     * progress.
     */
    final void applyPreviewParams(int width, int height, int format, int displayRotation) {
        this.previewWidth = width;
        this.previewHeight = height;
        this.previewFormat = format;
        this.displayRotation = displayRotation;
    }

    public void notifySizeChanged(int width, int height) {
        if (!PatchProxy.proxy(new Object[]{width, height}, this, changeQuickRedirect, false, 22599, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            this.listener.onSizeChanged(width, height);
        }
    }

    public void notifyDisplaySizeChanged(int width, int height) {
        if (!PatchProxy.proxy(new Object[]{width, height}, this, changeQuickRedirect, false, 22600, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            this.listener.onDisplaySizeChanged(width, height);
        }
    }

    abstract Class getSurfaceClass();

    abstract Surface getSurface();

    /**
     * Returns null unless a subclass backed by a SurfaceTexture overrides it.
     */
    SurfaceTexture getSurfaceTexture() {
        return null;
    }

    SurfaceHolder getSurfaceHolder() {
        return null;
    }

    public void releaseSurface() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22601, new Class[0], Void.TYPE).isSupported) {
            // Throws NullPointerException if no listener has been set.
            this.listener.onSurfaceDestroyed();
        }
    }

    void setListener(PreviewListener listener) {
        this.listener = listener;
    }

    public interface PreviewListener {
        void onSurfaceDestroyed();

        void onSizeChanged(int width, int height);

        void onDisplaySizeChanged(int width, int height);
    }
}
