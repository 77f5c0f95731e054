/*
 * Holds one shared TaggedLogger with the tag "AiPhoto" for callers to log through.
 */
package com.dradenor.yike.ai.teaching.util

import com.baidu.media.TaggedLogger

object AiLogUtil {
    val L = TaggedLogger("AiPhoto", true)
}
