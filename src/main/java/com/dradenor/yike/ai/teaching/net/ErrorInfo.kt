/*
 * Serializable value pairing an integer error number with a message.
 */
package com.dradenor.yike.ai.teaching.net

import java.io.Serializable

data class ErrorInfo(
    val errNo: Int,
    val message: String
) : Serializable
