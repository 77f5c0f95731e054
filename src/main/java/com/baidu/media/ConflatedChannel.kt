package com.baidu.media

/** Keeps only the latest element: one slot, the older element is dropped (to onUndeliveredElement). */
class ConflatedChannel<E>(onUndeliveredElement: ((E) -> Unit)? = null) :
    BufferedChannel<E>(1, BufferOverflow.DROP_OLDEST, onUndeliveredElement)
