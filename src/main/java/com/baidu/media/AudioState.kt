/*
 * Holds a probe result, session id and option, settable only inside this class.
 */
package com.baidu.media

class AudioState {
    var source: ProbeResult? = null
        private set
    var sessionId: String? = null
        private set
    var option: ProbeDetail.Option? = null
        private set
}
