/*
 * Converts a preview area with double coordinates into an integer AiOralPreviewRect and drives a
 * PreviewHost through start, stop and release. Two flags hold the state. started lets stop and
 * release skip stopPreview when no preview is running. released turns every later call into a
 * no-op, so release is final. Arguments are validated before the host is called.
 */
package com.dradenor.yike.mvp.aioral.media

import com.dradenor.yike.mvp.aioral.bridge.AiOralCocosActions
import kotlin.math.roundToInt

class AiOralPreviewService(previewHost: PreviewHost?) {
    interface PreviewHost {
        fun startPreview(rect: AiOralPreviewRect, onPreviewReady: (() -> Unit)? = null)
        fun stopPreview()
        fun releasePreview()
    }

    private val host = requireNotNull(previewHost) { "previewHost required" }
    private var started = false
    private var released = false

    fun start(
        previewArea: AiOralCocosActions.PreviewArea,
        screenWidth: Int,
        screenHeight: Int,
        onPreviewReady: (() -> Unit)? = null
    ) {
        // After release, start returns silently and skips all argument validation.
        if (released) return

        validateScreen(screenWidth, screenHeight)
        validatePreviewArea(previewArea)

        // Each double is rounded to the nearest Int, with halves rounded up, so x=10.5 gives
        // left=11 and a width of 99.4 gives 99.
        val rect = AiOralPreviewRect(
            left = previewArea.x.roundToInt(),
            top = previewArea.y.roundToInt(),
            width = previewArea.width.roundToInt(),
            height = previewArea.height.roundToInt(),
            radius = previewArea.radius.roundToInt()
        )

        host.startPreview(rect, onPreviewReady)
        // This is set only after startPreview returns, so an exception thrown by the host leaves
        // started false.
        started = true
    }

    fun stop() {
        if (!started || released) return
        host.stopPreview()
        started = false
    }

    fun release() {
        if (released) return
        // A running preview is stopped before it is released, so the host gets stopPreview and
        // then releasePreview.
        if (started) {
            host.stopPreview()
            started = false
        }
        host.releasePreview()
        released = true
    }

    private fun validateScreen(screenWidth: Int, screenHeight: Int) {
        require(screenWidth > 0) { "screenWidth must be > 0" }
        require(screenHeight > 0) { "screenHeight must be > 0" }
    }

    private fun validatePreviewArea(previewArea: AiOralCocosActions.PreviewArea) {
        // These checks apply to the raw doubles, and AiOralPreviewRect checks its fields again
        // after rounding.
        require(previewArea.x >= 0.0) { "previewArea.x must be >= 0" }
        require(previewArea.y >= 0.0) { "previewArea.y must be >= 0" }
        require(previewArea.width > 0.0) { "previewArea.width must be > 0" }
        require(previewArea.height > 0.0) { "previewArea.height must be > 0" }
        require(previewArea.radius >= 0.0) { "previewArea.radius must be >= 0" }
    }
}
