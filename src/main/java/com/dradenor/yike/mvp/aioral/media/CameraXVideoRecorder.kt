/*
 * Adapts a CameraXController to the AiOral recorder contract. start maps the AiOral aspect ratio
 * to its CameraX value and starts recording to the given path. It then passes the controller's
 * recording events through toAiOralEvent and drops any that have no AiOral equivalent. stop
 * forwards to the controller, and release does nothing.
 */
package com.dradenor.yike.mvp.aioral.media

import com.dradenor.yike.mvp.aioral.video.AiOralRecordedVideo
import com.dradenor.yike.mvp.aioral.video.AiOralVideoAspectRatio
import com.dradenor.yike.mvp.aioral.video.AiOralVideoService
import com.dradenor.yk.camerax.CameraXController
import com.dradenor.yk.camerax.CameraXRecordAspectRatio
import com.dradenor.yk.camerax.CameraXRecordingEvent

internal class CameraXVideoRecorder(
    private val controller: CameraXController
) : AiOralVideoService.Recorder {
    override fun start(
        outputPath: String,
        aspectRatio: AiOralVideoAspectRatio,
        onEvent: (AiOralVideoService.RecorderEvent) -> Unit
    ) {
        controller.startRecord(
            outputPath,
            toCameraXRecordAspectRatio(aspectRatio),
            false
        ) { event ->
            // Events without an AiOral counterpart are not forwarded
            val mapped = toAiOralEvent(event) ?: return@startRecord
            onEvent(mapped)
        }
    }

    override fun stop() {
        controller.stopRecord()
    }

    /**
     * Does nothing, so the controller is never released through this recorder.
     */
    override fun release() = Unit

    /**
     * This when is the return value, so it must cover every case, and a new AiOralVideoAspectRatio
     * value fails to compile until it is mapped here.
     */
    private fun toCameraXRecordAspectRatio(ratio: AiOralVideoAspectRatio): CameraXRecordAspectRatio {
        return when (ratio) {
            AiOralVideoAspectRatio.DEFAULT -> CameraXRecordAspectRatio.DEFAULT
            AiOralVideoAspectRatio.RATIO_4_3 -> CameraXRecordAspectRatio.RATIO_4_3
            AiOralVideoAspectRatio.RATIO_16_9 -> CameraXRecordAspectRatio.RATIO_16_9
        }
    }

    /**
     * Status, RequestSubmitted and StopRequested map to null, and start skips them. Start keeps
     * its start timestamp, and each of the three error kinds gets a text reason from errorReason.
     */
    private fun toAiOralEvent(event: CameraXRecordingEvent): AiOralVideoService.RecorderEvent? {
        return when (event) {
            is CameraXRecordingEvent.Start -> {
                AiOralVideoService.RecorderEvent.Start(event.startElapsedUs)
            }

            is CameraXRecordingEvent.Status -> null

            is CameraXRecordingEvent.StartError -> {
                AiOralVideoService.RecorderEvent.StartError(errorReason(event.errorCode, event.causeSummary))
            }

            is CameraXRecordingEvent.RequestSubmitted -> null
            is CameraXRecordingEvent.StopRequested -> null

            is CameraXRecordingEvent.StopError -> {
                AiOralVideoService.RecorderEvent.StopError(errorReason(event.errorCode, event.causeSummary))
            }

            is CameraXRecordingEvent.FinalizeError -> {
                AiOralVideoService.RecorderEvent.FinalizeError(errorReason(event.errorCode, event.causeSummary))
            }

            is CameraXRecordingEvent.Finalize -> {
                // Packs the finished file's absolute path, its duration and the start and finalize
                // elapsed times into one AiOralRecordedVideo.
                AiOralVideoService.RecorderEvent.Finalize(
                    AiOralRecordedVideo(
                        event.outputFile.absolutePath,
                        event.durationMillis,
                        event.startElapsedUs,
                        event.finalizeElapsedUs
                    )
                )
            }
        }
    }

    /**
     * A null or blank cause is left out, so code 3 with cause " " gives "camera error code=3". Any
     * other cause is added after ", cause=".
     */
    private fun errorReason(errorCode: Int, causeSummary: String?): String {
        return if (causeSummary.isNullOrBlank()) {
            "camera error code=$errorCode"
        } else {
            "camera error code=$errorCode, cause=$causeSummary"
        }
    }
}
