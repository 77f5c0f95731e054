/*
 * A ValueEmitter whose collect always throws NullPointerException.
 */
package com.baidu.media

class ProxyCollector<T> : ValueEmitter<T> {
    override suspend fun collect() {
        throw NullPointerException()
    }
}
