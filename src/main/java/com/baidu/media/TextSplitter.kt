/*
 * Cuts text into pieces no longer than maxChunkLength and hands each to the callback. isFinal is
 * unused and clear keeps no state.
 */
package com.baidu.media

import kotlin.math.min

class TextSplitter(private val maxChunkLength: Int = 200) : SplitStrategy {

    override fun clear() {

    }

    override fun splitText(text: String, isFinal: Boolean, callback: (String) -> Unit) {
        if (text.length <= maxChunkLength) {
            callback(text)

        } else {
            // Emits consecutive chunks of at most maxChunkLength characters
            for (start in 0 until text.length step maxChunkLength) {
                // min clips the last chunk: with length 450 and max 200, the chunks are 0-200,
                // 200-400 and 400-450.
                val endIndex = min(text.length, start + maxChunkLength)
                callback(text.substring(start, endIndex))
            }
        }
    }
}
