/*
 * Declares turning a string into a list of QueueTtsGenerator.TextPiece values.
 */
package com.baidu.media

interface TextParser {
    fun parse(text: String): List<QueueTtsGenerator.TextPiece>
}
