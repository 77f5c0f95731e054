/*
 * Holds one message with its sequence number, reference marks, question info and jump info; every
 * field is nullable.
 */
package com.syronix.iot.aiteacher.question.data.model

import androidx.annotation.Keep

@Keep
data class MessageModelConvert(
    val id: String?,
    val content: String?,
    val seq: Int?,
    val replayId: String?,
    val refer: ReferBean?,
    val tiInfo: TiInfoBean?,
    val jumpInfo: JumpInfoModel?,
    val isEnd: Int?
) {
    companion object {
        /**
         * Constant 1 to compare with isEnd, which may also be null.
         */
        const val IS_END = 1
    }
}
