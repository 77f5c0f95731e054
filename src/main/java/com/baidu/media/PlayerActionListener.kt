package com.baidu.media

/**
 * Listener of an alpha-video player view: playback started and ended, and the video size with the
 * scale mode it is shown with.
 */
interface PlayerActionListener {
    /** Playback has started; nothing by default. */
    fun startAction() {}

    fun endAction()

    fun onVideoSizeChanged(videoWidth: Int, videoHeight: Int, scaleType: ScaleMode3)
}
