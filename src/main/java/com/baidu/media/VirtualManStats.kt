package com.baidu.media

/**
 * Timing state shared by the virtual-man TTS callbacks: when the current TTS request started
 * (ms since epoch, 0 when no start is pending), so the first reply chunk can report its cost.
 */
object VirtualManStats {
    @Volatile
    var ttsStartTime: Long = 0L
}
