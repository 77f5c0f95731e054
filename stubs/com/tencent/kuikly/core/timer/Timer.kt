// Stand-in for the Kuikly UI framework (com.tencent.kuikly), which no registry serves: no Kuikly page
// runs in this build. Delayed calls: the callback runs once on the main thread after timeout ms.
package com.tencent.kuikly.core.timer

import android.os.Handler
import android.os.Looper
import java.util.concurrent.atomic.AtomicLong

private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
private val nextRef = AtomicLong()

/** Runs callback once after timeout milliseconds; returns the id of this delayed call. */
fun setTimeout(timeout: Int = 0, callback: () -> Unit): String {
    mainHandler.postDelayed({ callback() }, timeout.coerceAtLeast(0).toLong())
    return "timeout_" + nextRef.incrementAndGet()
}
