/*
 * Shared logger for tutor interaction messages; any caller can replace it.
 */
package com.dradenor.yike.mvp.plugin.tutor

import com.baidu.media.TaggedLogger

/**
 * 辅导老师 log
 */
object   TutorLog {

    var L: TaggedLogger = TaggedLogger("TutorInteract", true)
        set(logger) {
            field = logger
        }
}
