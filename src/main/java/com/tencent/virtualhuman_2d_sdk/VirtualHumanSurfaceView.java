/*
 * Records the SurfaceView's surface and size as the holder callbacks arrive and passes each change
 * on to one SurfaceCallback. surfaceCreated takes its size from the view's current width and
 * height, and surfaceChanged takes the size the holder reports. surfaceDestroyed clears the
 * surface but keeps the last size. A callback set after creation is sent onSurfaceCreated at once
 * when a valid surface is held.
 */
package com.tencent.virtualhuman_2d_sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.tencent.virtualhuman_2d_sdk.interfaces.IVirtualHumanRenderView;

/** Render view of the virtual human on a SurfaceView: reports its surface's life to the controller. */
public class VirtualHumanSurfaceView extends SurfaceView implements IVirtualHumanRenderView, SurfaceHolder.Callback {
    private SurfaceCallback surfaceCallback;
    /**
     * Held from creation until destruction; null means there is no surface to draw on.
     */
    private Surface surface;
    private int surfaceWidth;
    private int surfaceHeight;

    public VirtualHumanSurfaceView(Context context) {
        this(context, null);
    }

    public VirtualHumanSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registers this view so the holder's create, change and destroy events reach the three
        // methods below.
        getHolder().addCallback(this);
    }

    @Override
    public Surface getSurface() {
        return surface;
    }

    @Override
    public void setSurfaceCallback(SurfaceCallback callback) {
        surfaceCallback = callback;
        // A surface that already exists is reported at once.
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
        // A held surface also has to be valid, not just non-null.
        return surface != null && surface.isValid();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surface = holder.getSurface();
        // The view's size here can still be 0 before layout; the holder then reports the real size
        // through surfaceChanged.
        surfaceWidth = getWidth();
        surfaceHeight = getHeight();
        if (surfaceCallback != null) {
            surfaceCallback.onSurfaceCreated(surface, surfaceWidth, surfaceHeight);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        surface = holder.getSurface();
        surfaceWidth = width;
        surfaceHeight = height;
        if (surfaceCallback != null) {
            surfaceCallback.onSurfaceChanged(surface, width, height);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Width and height keep their last values, but isSurfaceReady now returns false.
        surface = null;
        if (surfaceCallback != null) {
            surfaceCallback.onSurfaceDestroyed();
        }
    }
}
