package com.baidu.media

/**
 * Result of matching a stroke against the shape templates: the name of the closest template ("" when there is none)
 * and its score (1 at zero distance, lower the farther the stroke is from it).
 */
data class RecognizeResult(val shape: String, val score: Double)
