/*
 * Shares one tagged logger for score debug messages.
 */
package com.dradenor.course_ai.service.score

import com.baidu.media.TaggedLogger

object AiScoreLog {
    val L: TaggedLogger = TaggedLogger("AiScoreLog", true)
}
