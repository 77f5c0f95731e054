package com.baidu.media

/** No buffer: send waits until the channel is closed or cancelled (trySend refuses). */
class RendezvousChannel<E>(onUndeliveredElement: ((E) -> Unit)? = null) :
    BufferedChannel<E>(0, BufferOverflow.SUSPEND, onUndeliveredElement)
