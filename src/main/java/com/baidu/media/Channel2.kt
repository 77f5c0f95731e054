/*
 * Channel type that both sends and yields a deferred value; defaultBuffer comes once from
 * getIntValue under the given property key.
 */
package com.baidu.media

interface Channel2<E> : SendChannel<E>, DeferredValue<E> {
    companion object ChannelDefaults {
        val defaultBuffer: Int = getIntValue(
            "kotlinx.coroutines.channels.defaultBuffer",
            1,
            Int.MAX_VALUE - 1,
            64
        )
    }
}
