package com.dradenor.yike.mvp.kmp.adapter

import com.baidu.media.TaggedLogger
import com.tencent.kuikly.core.render.android.adapter.IKRLogAdapter

/**
 * Kuikly 日志适配器：the render core's logs go to the app's log under the tag "Kuikly".
 */
object KRLogAdapter : IKRLogAdapter {
    private val logger = TaggedLogger("Kuikly", true)

    override fun i(tag: String, msg: String) {
        logger.i(tag, msg)
    }

    override fun d(tag: String, msg: String) {
        logger.d(tag, msg)
    }

    override fun e(tag: String, msg: String) {
        logger.e(tag, msg)
    }
}
