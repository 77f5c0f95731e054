package com.syronix.iot.zphybrid.tts.model

import androidx.annotation.Keep

/**
 * 公共参数
 */
@Keep
data class CommonTtsVoiceSetting(
    val timbreWeights: Map<String, Int> = emptyMap(),//音色权重
    val speed: Float,
    val vol: Float,
    val pitch: Int,
    val emotion: String,
    val extras: Map<String, Any>? = null// 兜底备用参数
)
