/*
 * A Closeable whose close() does nothing, for places that require one.
 */
package com.baidu.media

import java.io.Closeable

class EmptyCloseable : Closeable {
    override fun close() {

    }
}
