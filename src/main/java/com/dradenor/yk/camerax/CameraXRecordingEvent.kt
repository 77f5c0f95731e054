/*
 * Models recording progress as a closed set of event types, each carrying a generation value plus
 * fields for its own stage: request submission, start, status updates, a stop request, successful
 * finalization, and start, stop or finalize errors. Because the class is sealed, a when over an
 * event can cover every variant without an else branch. Only FinalizeError has a nullable start
 * time; Finalize always carries both start and finalize times.
 */
package com.dradenor.yk.camerax

import java.io.File

/**
 * CameraX 录制事件。
 */
sealed class CameraXRecordingEvent {
    /**
     * Every variant must override this, so a consumer can read the generation from any event
     * without first matching its subtype.
     */
    abstract val generation: Long
    
    /**
     * 请求已提交。
     */
    data class RequestSubmitted(
        override val generation: Long,
        val submittedElapsedUs: Long
    ) : CameraXRecordingEvent()
    
    /**
     * 录制已启动。
     */
    data class Start(
        override val generation: Long,
        val startElapsedUs: Long
    ) : CameraXRecordingEvent()
    
    /**
     * 录制状态更新。
     */
    data class Status(
        override val generation: Long,
        val durationMillis: Long,
        val numBytesRecorded: Long
    ) : CameraXRecordingEvent()
    
    /**
     * 录制已最终化。
     */
    data class Finalize(
        override val generation: Long,
        val outputFile: File,
        val durationMillis: Long,
        val startElapsedUs: Long,
        val finalizeElapsedUs: Long
    ) : CameraXRecordingEvent()
    
    /**
     * 最终化错误。
     */
    data class FinalizeError(
        override val generation: Long,
        val errorCode: Int,
        val causeSummary: String?,
        val startElapsedUs: Long?,
        val finalizeElapsedUs: Long
    ) : CameraXRecordingEvent()
    
    /**
     * 启动错误。
     */
    data class StartError(
        override val generation: Long,
        val errorCode: Int,
        val causeSummary: String?
    ) : CameraXRecordingEvent()
    
    /**
     * 停止错误。
     */
    data class StopError(
        override val generation: Long,
        val errorCode: Int,
        val causeSummary: String?
    ) : CameraXRecordingEvent()
    
    /**
     * 停止请求。
     */
    data class StopRequested(
        override val generation: Long
    ) : CameraXRecordingEvent()
}
