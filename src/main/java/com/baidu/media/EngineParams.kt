package com.baidu.media

/**
 * What an evaluation engine is started with ([VoiceEvaluateListener.init2]): the caller's source tag, how often
 * volume is reported, the score type, the reference texts to read, the language, whether intermediate results
 * and the local evaluator are wanted, echo cancellation, recognition mode instead of scoring (an engine may turn
 * it off), the recognition domain and the provider of the cloud engine.
 */
data class EngineParams(
    val from: String,
    val volumeRefreshTimeMs: Int,
    val scoreType: Int,
    val refTextArray: Array<String>?,
    val isChinese: Boolean,
    val isIntermediateResult: Boolean,
    val shouldRunZybNativeEvaluator: Boolean,
    val isEnableAEC: Boolean,
    var isRecognition: Boolean,
    val domain: String,
    val provider: String,
)
