/*
 * Adapts a CameraXController to the AiOral preview host contract. Each call forwards to the
 * controller, and startPreview also turns the AiOral rect into a CameraXRect and adds the record
 * aspect ratio and quality fixed at construction.
 */
package com.dradenor.yike.mvp.aioral.media

import com.dradenor.yk.camerax.CameraXController
import com.dradenor.yk.camerax.CameraXRecordAspectRatio
import com.dradenor.yk.camerax.CameraXRecordQuality
import com.dradenor.yk.camerax.CameraXRect

internal class CameraXPreviewHost(
    private val controller: CameraXController,
    private val recordAspectRatio: CameraXRecordAspectRatio = CameraXRecordAspectRatio.DEFAULT,
    private val recordQuality: CameraXRecordQuality = CameraXRecordQuality.HD
) : AiOralPreviewService.PreviewHost {
    /**
     * Left, top, width, height and radius are copied one by one, and onPreviewReady is passed
     * through unchanged even when null.
     */
    override fun startPreview(rect: AiOralPreviewRect, onPreviewReady: (() -> Unit)?) {
        controller.startPreview(
            CameraXRect(
                rect.left,
                rect.top,
                rect.width,
                rect.height,
                rect.radius
            ),
            recordAspectRatio,
            recordQuality,
            onPreviewReady
        )
    }

    override fun stopPreview() {
        controller.stopPreview()
    }

    override fun releasePreview() {
        controller.release()
    }
}
