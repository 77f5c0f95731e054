package com.dradenor.live_asr.config

import com.dradenor.live_asr.SherapASRAgent

/**
 * AI 交互层配置
 *
 * @property asrGrayEnabled ASR 灰度开关
 * @property asrPriority ASR 优先级
 * @property language 语言
 * @property onlyASR 是否仅启动语音转文本能力
 */
data class AIInteractionConfig(
    var asrGrayEnabled: Boolean = true,
    var asrPriority: AsrPriority = AsrPriority.ON_DEVICE_FIRST,
    var language: SherapASRAgent.Language = SherapASRAgent.Language.CHINESE,
    var dispatchPartialResult: Boolean = true,
    var onlyASR: Boolean = false,
    var protocolParams: Map<String, Any> = emptyMap(),
)
