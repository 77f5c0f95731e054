/*
 * A Flow whose fuse returns another Flow for a given context, capacity and overflow policy.
 */
package com.baidu.media

import kotlinx.coroutines.flow.Flow

interface FusibleFlow<out T> : Flow<T> {
    fun fuse(
        context: fi = ei0.hs,
        capacity: Int = -3,
        onBufferOverflow: l_m = l_m.SUSPEND
    ): Flow<T>
}
