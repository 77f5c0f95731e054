package com.baidu.media

import okhttp3.Call
import okhttp3.EventListener

/**
 * Gives every call its own [HttpTimingListener] (the listener keeps per-call start times), so the
 * phases of a call that times out are logged. Used by OkHttpClientUtils when the timeout DNS is on.
 */
class TimeoutEventListenerFactory : EventListener.Factory {
    override fun create(call: Call): EventListener = HttpTimingListener(HttpTimingModel())
}
