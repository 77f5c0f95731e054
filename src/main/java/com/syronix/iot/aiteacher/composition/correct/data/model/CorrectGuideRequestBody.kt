package com.syronix.iot.aiteacher.composition.correct.data.model

import androidx.annotation.Keep

/**
 * 作文引导批改接口body
 */
@Keep
data class CorrectGuideRequestBody(
    val sessionId: String?,
    val subSessionId: String? = "",
    val content: String? = "",
    val imageKey: String? = "",
    val contentType: Int? = 1,
    val isStepFirstRound: Boolean = true,//标记这是否是一个步骤的第一轮对话
)
