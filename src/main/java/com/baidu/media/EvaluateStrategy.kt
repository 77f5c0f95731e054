package com.baidu.media

/**
 * The voice-evaluation strategies a page may allow. Each belongs to one evaluate mode
 * ([SpeechEngine]); VoiceEvaluateProxy.createEvaluator takes the first allowed strategy whose mode
 * is the current one and builds its engine:
 * ZYB_AND_ZYB -> VoiceEvaluatorImpl, ZYB_AND_IFLY -> AsrEvaluateImpl (recognition, then network
 * evaluation), ZYB_ASR_FOR_IFLY -> ZybAsrIFlyEvaluateImpl (recognition + network evaluation).
 */
enum class EvaluateStrategy(val evaluateMode: SpeechEngine) {
    ZYB_AND_ZYB(SpeechEngine.ZYB),
    ZYB_AND_IFLY(SpeechEngine.IFLY),
    ZYB_ASR_FOR_IFLY(SpeechEngine.IFLY)
}
