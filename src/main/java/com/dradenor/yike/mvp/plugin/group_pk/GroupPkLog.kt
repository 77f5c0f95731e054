/*
 * Routes group PK logging through a single tagged logger, with every message under the GroupPk
 * tag.
 */
package com.dradenor.yike.mvp.plugin.group_pk

import com.baidu.media.TaggedLogger

object GroupPkLog {

    private const val TAG = "GroupPk"

    private val logger = TaggedLogger(TAG, true)

    fun d(msg: String) {
        logger.d(TAG, msg)
    }

    fun i(msg: String) {
        logger.i(TAG, msg)
    }

    fun w(msg: String) {
        logger.w(TAG, msg)
    }

    /**
     * Only the throwable's message is appended to the text; its stack trace is not passed on.
     */
    fun e(msg: String, throwable: Throwable? = null) {
        if (throwable != null) {
            logger.e(TAG, "$msg: ${throwable.message}")
        } else {
            logger.e(TAG, msg)
        }
    }
}
