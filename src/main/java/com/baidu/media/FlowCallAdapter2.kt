/*
 * Adapts an ApiCall into a Flow of Response2 through ResponseFlowAdapter, and reports the
 * constructor's value, cast to Type, as the response type.
 */
package com.baidu.media

import java.lang.reflect.Type
import kotlinx.coroutines.flow.Flow

/**
 * 统一输出为flow。
 */
class FlowCallAdapter2<R>(private val responseBodyType: R) :
    CallAdapter<R, Flow<Response2<R>>> {
    override fun responseType(): Type {
        return responseBodyType as Type
    }

    override fun adapt(call: ApiCall<R>): Flow<Response2<R>> {
        return ResponseFlowAdapter.responseFlow(call)
    }
}
