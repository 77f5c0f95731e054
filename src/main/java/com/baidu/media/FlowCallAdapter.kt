/*
 * Reports the stored body value, cast to Type, as the response type, and adapts each ApiCall into
 * a Flow through toFlow.
 */
package com.baidu.media

import java.lang.reflect.Type
import kotlinx.coroutines.flow.Flow

/**
 * Adapter for converting calls to flow
 */
internal class FlowCallAdapter<R>(
        private val responseBodyType: R
) : CallAdapter<R, Flow<Response2<R>>> {

    override fun responseType(): Type = responseBodyType as Type

    override fun adapt(call: ApiCall<R>): Flow<Response2<R>> = call.toFlow()
}
