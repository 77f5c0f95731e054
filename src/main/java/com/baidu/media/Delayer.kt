/*
 * Declares one hook that takes a delay in milliseconds and a cancellable continuation.
 */
package com.baidu.media

import kotlinx.coroutines.CancellableContinuation

public interface Delayer {

    public fun delay(timeMillis: Long, continuation: CancellableContinuation<Unit>)
}
