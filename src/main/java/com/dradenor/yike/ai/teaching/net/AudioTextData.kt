package com.dradenor.yike.ai.teaching.net

import java.io.Serializable

/**
 * audio text数据
 */
data class AudioTextData(
    val audioId: String,
    val text: String,
    var zhText: String? = "",
    var isLast: Boolean = false
): Serializable {
}
