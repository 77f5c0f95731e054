/*
 * Turns an integer RTC state code into its constant name as a string, with a fixed fallback text
 * for any code not listed.
 */
package com.baidu.media

object RtcStateNames {
    fun describeState(state: Int): String {
        // Codes fall in three bands: 1 to 4 for connection states, 500 to 503 for errors and 2100
        // to 2109 for slow-link levels. For example, 2103 gives LEVEL3, and 5 or 2110 gives
        // "unknown state!".
        val rtcState: String = when (state) {
            1 -> "CONNECTION_STATE_DISCONNECTED"
            2 -> "CONNECTION_STATE_CONNECTING"
            3 -> "CONNECTION_STATE_CONNECTED"
            4 -> "CONNECTION_STATE_RECONNECTING"

            500 -> "ERR_LOGIN_ROOM_PARAMS"
            501 -> "ERR_CHANNEL_IO_EXCEPTION"
            502 -> "ERR_CHANNEL_DISCARD_BY_REMOTE"
            503 -> "ERR_AUDIO_DEVICE_RECORD"

            2100 -> "RTC_STATE_STREAM_SLOW_LINK_LEVEL0"
            2101 -> "RTC_STATE_STREAM_SLOW_LINK_LEVEL1"
            2102 -> "RTC_STATE_STREAM_SLOW_LINK_LEVEL2"
            2103 -> "RTC_STATE_STREAM_SLOW_LINK_LEVEL3"
            2104 -> "RTC_STATE_STREAM_SLOW_LINK_LEVEL4"
            2105 -> "RTC_STATE_STREAM_SLOW_LINK_LEVEL5"
            2106 -> "RTC_STATE_STREAM_SLOW_LINK_LEVEL6"
            2107 -> "RTC_STATE_STREAM_SLOW_LINK_LEVEL7"
            2108 -> "RTC_STATE_STREAM_SLOW_LINK_LEVEL8"
            2109 -> "RTC_STATE_STREAM_SLOW_LINK_LEVEL9"
            else -> "unknown state!"
        }
        return rtcState
    }
}
