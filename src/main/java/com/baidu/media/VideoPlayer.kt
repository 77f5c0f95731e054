/*
 * Declares one operation: start playing a video URI, optionally looping, with optional info.
 */
package com.baidu.media

import android.net.Uri

interface VideoPlayer {
    fun startVideo(videoUri: Uri, needLoop: Boolean, videoInfo: VideoInfo? = null)
}
