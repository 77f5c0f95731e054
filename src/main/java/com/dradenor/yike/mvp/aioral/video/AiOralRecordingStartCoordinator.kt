/*
 * Tracks one recording session at a time and turns its events into actions telling the caller what
 * to start next. begin either asks for video or starts audio at once. The first video start,
 * failure or timeout then releases a single StartAudio. onAudioStarted records the audio
 * timestamp, and stop turns the stored times into a RecordingTiming and clears the session. Events
 * whose sessionId differs from the active one are ignored, so late callbacks from an earlier
 * session change nothing.
 */
package com.dradenor.yike.mvp.aioral.video

import kotlin.math.max

/**
 * Coordinates the start of video and audio recording for one recording session.
 * The audio offset is measured from the video start, when video was started.
 */
class AiOralRecordingStartCoordinator {
  /**
   * Returned to the caller as the next step to perform, tagged with the session it belongs to.
   */
  sealed class Action {
    abstract val sessionId: String

    data class RequestVideo(override val sessionId: String) : Action()
    data class StartAudio(override val sessionId: String) : Action()
  }

  data class RecordingTiming(
    val sessionId: String,
    val videoStartElapsedUs: Long?,
    val audioStartElapsedUs: Long,
    val audioStopElapsedUs: Long,
    val audioOffsetUs: Long,
  )

  fun activeSessionId(): String? = session?.sessionId

  fun begin(sessionId: String, waitForVideo: Boolean): Action {
    require(!sessionId.isBlank()) { "sessionId must not be blank" }
    session = Session(
      sessionId = sessionId,
      waitingForVideo = waitForVideo,
    )
    return if (waitForVideo) {
      Action.RequestVideo(sessionId)
    } else {
      // The session was just created with audioStartRequested false, so requestAudioStart cannot
      // return null here.
      requestAudioStart(sessionId)!!
    }
  }

  fun onVideoStarted(sessionId: String, videoStartElapsedUs: Long): Action.StartAudio? {
    require(videoStartElapsedUs >= 0L) { "videoStartElapsedUs must be non-negative" }
    val current = sessionFor(sessionId) ?: return null
    // Only the first of video start, failure or timeout takes effect; later ones return null, so
    // audio is requested at most once.
    if (!current.waitingForVideo || current.audioStartRequested) return null
    current.videoStartElapsedUs = videoStartElapsedUs
    current.waitingForVideo = false
    return requestAudioStart(sessionId)
  }

  fun onVideoStartFailed(sessionId: String): Action.StartAudio? = fallbackToAudio(sessionId)

  fun onVideoStartTimeout(sessionId: String): Action.StartAudio? = fallbackToAudio(sessionId)

  fun onAudioStarted(sessionId: String, audioStartElapsedUs: Long) {
    require(audioStartElapsedUs >= 0L) { "audioStartElapsedUs must be non-negative" }
    val current = sessionFor(sessionId) ?: return
    // Keeps the first reported time and ignores reports arriving before audio was requested.
    if (current.audioStartRequested && current.audioStartElapsedUs == null) {
      current.audioStartElapsedUs = audioStartElapsedUs
    }
  }

  fun stop(sessionId: String, audioStopElapsedUs: Long): RecordingTiming? {
    require(audioStopElapsedUs >= 0L) { "audioStopElapsedUs must be non-negative" }
    val current = sessionFor(sessionId) ?: return null
    val audioStart = current.audioStartElapsedUs ?: return null
    // Returns null without clearing the session, so a later stop with a valid time can still
    // succeed.
    if (audioStopElapsedUs < audioStart) return null
    session = null
    val videoStart = current.videoStartElapsedUs
    // Example: video at 1000 and audio at 1250 give an offset of 250; audio at 900 clamps to 0,
    // and no video gives 0.
    return RecordingTiming(
      sessionId = sessionId,
      videoStartElapsedUs = videoStart,
      audioStartElapsedUs = audioStart,
      audioStopElapsedUs = audioStopElapsedUs,
      audioOffsetUs = videoStart?.let { max(0L, audioStart - it) } ?: 0L,
    )
  }

  /**
   * A null id clears any active session; otherwise only a matching one is cleared.
   */
  fun discard(sessionId: String? = null) {
    val current = session ?: return
    if (sessionId == null || current.sessionId == sessionId) {
      session = null
    }
  }

  private fun fallbackToAudio(sessionId: String): Action.StartAudio? {
    val current = sessionFor(sessionId) ?: return null
    if (!current.waitingForVideo || current.audioStartRequested) return null
    current.waitingForVideo = false
    // Leaves the video time unset, so stop reports no video and an offset of 0.
    current.videoStartElapsedUs = null
    return requestAudioStart(sessionId)
  }

  private fun requestAudioStart(sessionId: String): Action.StartAudio? {
    val current = sessionFor(sessionId) ?: return null
    if (current.audioStartRequested) return null
    current.audioStartRequested = true
    return Action.StartAudio(sessionId)
  }

  private fun sessionFor(sessionId: String): Session? = session?.takeIf { it.sessionId == sessionId }

  data class Session(
    val sessionId: String,
    var waitingForVideo: Boolean,
    var audioStartRequested: Boolean = false,
    var videoStartElapsedUs: Long? = null,
    var audioStartElapsedUs: Long? = null,
  )

  /**
   * A single slot: begin overwrites whatever session was active.
   */
  private var session: Session? = null
}
