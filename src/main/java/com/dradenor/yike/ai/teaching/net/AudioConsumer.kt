/*
 * Receives audio chunks and texts keyed by audio id, then a completion notice.
 */
package com.dradenor.yike.ai.teaching.net

/**
 * 消费者接口。
 */
interface AudioConsumer {
    fun consumeChunk(audioId: String, chunkIndex: Int, data: String, isLastChunk: Boolean)
    fun consumeText(audioId: String, text: String, zhText: String)
    fun onConsumptionComplete()
}
