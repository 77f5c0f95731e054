package com.baidu.media

/**
 * Log text for the RTC codes the digital-human player receives (connection states, error codes):
 * the name of a known connection state, otherwise the number itself.
 */
object DigitalHumanLiveUtils {
    /** Connection state 1: the link is down. */
    const val STATE_DISCONNECTED = 1
    /** Connection state 4: the SDK is reconnecting. */
    const val STATE_RECONNECTING = 4

    @JvmStatic
    fun describeState(code: Int): String = when (code) {
        STATE_DISCONNECTED -> "CONNECTION_STATE_DISCONNECTED($code)"
        STATE_RECONNECTING -> "CONNECTION_STATE_RECONNECTING($code)"
        else -> code.toString()
    }
}
