/*
 * Holds one shared tagged logger for this package's diagnostic messages.
 */
package com.dradenor.yike.mvp.plugin.assist

import com.baidu.media.TaggedLogger

object AssistLog {

    val L = TaggedLogger("AssistLog", true)
}
