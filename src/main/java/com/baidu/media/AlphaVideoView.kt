package com.baidu.media

import android.graphics.SurfaceTexture
import android.opengl.GLSurfaceView
import android.view.Surface
import com.ss.ugc.android.alpha_player.widget.GLTextureView

/**
 * Renderer that draws video frames onto a GL surface.
 */
interface AlphaVideoView : GLTextureView.s_p, GLSurfaceView.Renderer, SurfaceTexture.OnFrameAvailableListener {

    /**
     * Receives the Surface for the renderer; registered through setSurfaceListener.
     */
    interface SurfaceListener {
        fun onSurfaceAvailable(surface: Surface)
    }

    fun setScaleType(scaleType: ScaleMode3)
    /**
     * notify size changed
     */
    fun onVideoSizeChanged(viewWidth: Float, viewHeight: Float, videoWidth: Float, videoHeight: Float)

    /**
     * notify video playing completed
     */
    fun onCompletion()

    /**
     * player first frame render
     */
    fun onFirstFrame()

    /**
     * set callback
     */
    fun setSurfaceListener(surfaceListener: SurfaceListener)
}
