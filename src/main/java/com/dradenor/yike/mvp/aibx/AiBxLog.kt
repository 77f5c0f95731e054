/*
 * Holds shared tagged loggers: one general logger, and two that share the box-task prefix and
 * differ by their ui and logic suffixes.
 */
package com.dradenor.yike.mvp.aibx

import com.baidu.media.TaggedLogger

object AiBxLog {
    private const val TAG = "AiBx"
    @JvmField
    val L = TaggedLogger(TAG, true)

    private const val TAG_BOX = "[ai伴学:盲盒任务]"

    @JvmField
    val L_BOX_UI = TaggedLogger(TAG_BOX + "<ui>", true)

    @JvmField
    val L_BOX_LOGIC = TaggedLogger(TAG_BOX + "<logic>", true)
}
