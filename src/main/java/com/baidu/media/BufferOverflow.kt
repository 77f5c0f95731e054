package com.baidu.media

/**
 * What to do when the internal buffer overflows.
 */
enum class BufferOverflow {
    SUSPEND,
    /**
     * Code relying on ordinal or values() depends on this order, so append new policies at the
     * end.
     */
    DROP_OLDEST,
    DROP_LATEST,
}
