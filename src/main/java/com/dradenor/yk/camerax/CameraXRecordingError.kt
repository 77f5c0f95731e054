/*
 * Negative error codes; onFinalize treats any nonzero code as failure and itself raises
 * START_EVENT_MISSING and OUTPUT_FILE_INVALID.
 */
package com.dradenor.yk.camerax

object CameraXRecordingError {
    const val CONTROLLER_RELEASED = -1
    const val RECORDING_IN_PROGRESS = -2
    const val VIDEO_CAPTURE_NOT_READY = -3
    const val OUTPUT_PREPARATION_FAILED = -4
    const val RECORDING_START_FAILED = -5
    const val RECORDING_STOP_FAILED = -6
    const val START_EVENT_MISSING = -7
    const val OUTPUT_FILE_INVALID = -8
}
