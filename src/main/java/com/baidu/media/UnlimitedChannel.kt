package com.baidu.media

/** Unbounded buffer: send never waits. */
class UnlimitedChannel<E>(onUndeliveredElement: ((E) -> Unit)? = null) :
    BufferedChannel<E>(Int.MAX_VALUE, BufferOverflow.SUSPEND, onUndeliveredElement)
