/*
 * Pairs a nullable error number with a nullable message for display.
 */
package com.syronix.iot.aiteacher.question.data.model

import androidx.annotation.Keep

@Keep
data class ErrorConvert(
    val errNo: Int?,
    val displayErrMsg: String?,
)
