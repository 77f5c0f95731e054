/*
 * Wraps the TextureView's SurfaceTexture in a Surface it creates itself and reports that Surface's
 * creation, size changes and destruction to one SurfaceCallback. Because the Surface is this
 * class's own, destruction first tells the callback, then releases and drops it. It returns true
 * so the TextureView releases the texture as well. A callback set after the Surface exists is sent
 * onSurfaceCreated at once.
 */
package com.tencent.virtualhuman_2d_sdk;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import com.tencent.virtualhuman_2d_sdk.interfaces.IVirtualHumanRenderView;

/**
 * Render view of the virtual human on a TextureView (can be transparent and animated like any view):
 * wraps the texture in a Surface and reports its life to the controller.
 */
public class VirtualHumanTextureView extends TextureView implements IVirtualHumanRenderView, TextureView.SurfaceTextureListener {
    private SurfaceCallback surfaceCallback;
    private Surface surface;
    private int surfaceWidth;
    private int surfaceHeight;

    public VirtualHumanTextureView(Context context) {
        this(context, null);
    }

    public VirtualHumanTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Non-opaque, so transparent pixels of the rendered human let the content behind the view
        // show through.
        setOpaque(false);
        setSurfaceTextureListener(this);
    }

    @Override
    public Surface getSurface() {
        return surface;
    }

    @Override
    public void setSurfaceCallback(SurfaceCallback callback) {
        surfaceCallback = callback;
        // A late callback still learns of a Surface that already exists.
        if (callback != null && isSurfaceReady()) {
            callback.onSurfaceCreated(surface, surfaceWidth, surfaceHeight);
        }
    }

    @Override
    public int getSurfaceWidth() {
        return surfaceWidth;
    }

    @Override
    public int getSurfaceHeight() {
        return surfaceHeight;
    }

    @Override
    public boolean isSurfaceReady() {
        return surface != null && surface.isValid();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        // A fresh Surface each time the texture becomes available; the previous one was released
        // in onSurfaceTextureDestroyed.
        surface = new Surface(texture);
        surfaceWidth = width;
        surfaceHeight = height;
        if (surfaceCallback != null) {
            surfaceCallback.onSurfaceCreated(surface, width, height);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
        // A size change before any Surface exists only records the size, which is then passed on
        // by the next onSurfaceCreated.
        if (surfaceCallback != null && surface != null) {
            surfaceCallback.onSurfaceChanged(surface, width, height);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        // The callback is told before release, while the Surface it was drawing to is still
        // unreleased.
        if (surfaceCallback != null) {
            surfaceCallback.onSurfaceDestroyed();
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        // true lets the TextureView release the SurfaceTexture itself once this returns.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
