/*
 * Declares the oral-task API: initial data loads asynchronously and reports through a success or
 * error callback, while the ASR and TTS requests return strings directly.
 */
package com.dradenor.yike.mvp.aioral.api

import com.dradenor.yike.mvp.aioral.model.AiOralInitData
import com.dradenor.yike.mvp.aioral.model.AiOralRouteParams

/**
 * 口播 API 适配层抽象。
 */
interface AiOralApiAdapter {
    fun fetchInitData(
        routeParams: AiOralRouteParams,
        callback: InitDataCallback,
    )

    fun requestAsr(audioUrl: String): String

    fun requestTts(text: String): String

    interface InitDataCallback {
        fun onSuccess(initData: AiOralInitData)
        /**
         * The error argument may be null.
         */
        fun onError(error: Throwable?)
    }
}
