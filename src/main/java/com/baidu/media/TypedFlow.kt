/*
 * Flow subtype that only redeclares collect, adding nothing beyond Flow.
 */
package com.baidu.media

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

interface TypedFlow<T> : Flow<T> {

    override suspend fun collect(collector: FlowCollector<T>)
}
