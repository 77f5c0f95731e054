package com.baidu.media

/**
 * Result of one play of an alpha/gift video: success, the play type, the player's what/extra codes
 * and an error description. Players report through onPlayResult, which by default forwards to
 * onPlaybackResult, so a monitor overrides either one.
 */
interface PlayMonitorCallback {

    fun onPlayResult(result: Boolean, playType: String, what: Int, extra: Int, errorInfo: String) {
        onPlaybackResult(result, playType, what, extra, errorInfo)
    }

    fun onPlaybackResult(result: Boolean, playType: String, what: Int, extra: Int, errorInfo: String) {}
}
