/*
 * Integer error codes whose leading digit groups the source: 2 for WS, 3 for ASR, 4 for server and
 * result problems, 5 for SDK, 9 for anything else.
 */
package com.dradenor.yike.mvp.plugin.digitalhuman.nlog

object DhErrorCode {
    const val WS = 2001
    const val ASR = 3001
    const val SERVER = 4001
    const val NO_VALID_TTS = 4002
    const val RESULT_TIMEOUT = 4003
    const val SLICE_RESULT = 4004
    const val SDK = 5001
    const val UNKNOWN = 9001
}
