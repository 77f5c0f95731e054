/*
 * Accumulates streamed text and emits the whole buffer once it holds a sentence delimiter, or on
 * the final chunk.
 */
package com.baidu.media

/**
 * 按句子标点分段
 */
class SentenceBuffer : SplitStrategy {

    private val SENTENCE_DELIMITERS = charArrayOf('。', '？', '！', '.', '?', '!', '\n')
    private val buffer = StringBuilder()

    override fun splitText(text: String, isFinal: Boolean, callback: (String) -> Unit) {
        buffer.append(text)
        // A delimiter anywhere flushes everything, so the chunk "Hi. Yo" emits "Hi. Yo"; a final
        // call with an empty buffer emits nothing.
        if (buffer.indexOfAny(SENTENCE_DELIMITERS) != -1 || (isFinal && buffer.isNotEmpty())) {
            val sentence = buffer.toString()
            callback(sentence)
            buffer.clear()
        }
    }

    override fun clear() {
        buffer.clear()
    }
}
