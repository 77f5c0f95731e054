/*
 * Runs the surface-ready sequence for a renderer as a no-argument function. It attaches the
 * SurfaceTexture and initializes the renderer, then sizes the GL viewport to the renderer's stored
 * dimensions and starts rendering only if its state is ACTIVE.
 */
package com.baidu.media;

import kotlin.Unit;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;

import kotlin.jvm.functions.Function0;

public final class SurfaceCreatedAction extends LambdaBase implements Function0 {
    public final CacheStore2 renderer;
    public final SurfaceTexture surfaceTexture;

    public SurfaceCreatedAction(CacheStore2 renderer, SurfaceTexture surfaceTexture) {
        super(0);
        this.renderer = renderer;
        this.surfaceTexture = surfaceTexture;
    }

    @Override
    public final Object invoke() {
        CacheStore2.attachSurface(this.renderer, this.surfaceTexture);
        this.renderer.initRenderer();
        // glViewport acts on whichever GL context is current on the calling thread.
        GLES20.glViewport(0, 0, this.renderer.viewportWidth, this.renderer.viewportHeight);
        if(this.renderer.state == ObjectState.ACTIVE) {
            CacheStore2.startRendering(this.renderer);
        }

        return Unit.INSTANCE;
    }
}
