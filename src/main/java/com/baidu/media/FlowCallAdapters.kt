/*
 * Builds a Flow-based call adapter for a given response body type: create yields a Flow of the
 * body, and createResultFlow yields a Flow of the full Response2.
 */
package com.baidu.media

import com.baidu.media.m6c6w
import java.lang.reflect.Type
import kotlinx.coroutines.flow.Flow

object FlowCallAdapters {
    /**
     * 创建返回响应体 Flow 的适配器，async 为 true 时异步执行
     */
    @JvmStatic
    fun create(async: Boolean, responseBodyType: Type): m6c6w<Type, out Flow<*>> {
        return createAdapter(async, responseBodyType)
    }

    private fun createAdapter(async: Boolean, responseBodyType: Type): m6c6w<Type, out Flow<*>> {
        // True builds AsyncFlowCallAdapter and false builds BlockingFlowCallAdapter, both typed
        // with the same body type.
        return if (async) {
            AsyncFlowCallAdapter<Type>(responseBodyType)
        } else {
            BlockingFlowCallAdapter<Type>(responseBodyType)
        }
    }

    /**
     * 创建返回 Response2 Flow 的适配器，async 为 true 时异步执行
     */
    @JvmStatic
    fun createResultFlow(
        async: Boolean,
        responseBodyType: Type
    ): m6c6w<Type, Flow<Response2<Type>>> {
        return createResultAdapter(async, responseBodyType)
    }

    private fun createResultAdapter(
        async: Boolean,
        responseBodyType: Type
    ): m6c6w<Type, Flow<Response2<Type>>> {
        // Here true picks FlowCallAdapter and false picks FlowCallAdapter2, so callers choose
        // through the async flag alone.
        return if (async) {
            FlowCallAdapter<Type>(responseBodyType)
        } else {
            FlowCallAdapter2<Type>(responseBodyType)
        }
    }
}
