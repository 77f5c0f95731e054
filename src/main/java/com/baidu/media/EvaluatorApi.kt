/*
 * Declares an evaluation engine contract: init2 reports setup success, lifecycle calls drive it,
 * results reach the registered callback, and release defaults to no-op.
 */
package com.baidu.media

interface EvaluatorApi {

    fun init2(params: EngineParams) : Boolean

    fun start()

    fun stop()

    fun resume()

    fun reset()

    fun pause()

    fun cancel()

    fun release() {}

    fun setCallback(voiceEvaluateCallback: EvaluateCallback2)

}
