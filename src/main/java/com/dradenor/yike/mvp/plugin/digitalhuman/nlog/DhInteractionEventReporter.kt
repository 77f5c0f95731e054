/*
 * Turns one DhStatRecord into a single StatLogger call, naming the event through
 * DhInteractionStat.eventName.
 */
package com.dradenor.yike.mvp.plugin.digitalhuman.nlog

import com.baidu.media.NamedValue
import com.baidu.media.StatLogger

/** 把 DhStatRecord 作为打点事件上报，参数按 key、value 依次展开。 */
object DhInteractionEventReporter {
    fun report(record: DhStatRecord) {
        // For example, params a=1 and b=2 become the varargs a, 1, b, 2, and an event code with no
        // mapping is used as its own display name.
        StatLogger.log(
            NamedValue(DhInteractionStat.eventName(record.event), record.event, StatLogger.PRODUCT_LINE),
            *record.params.flatMap { (k, v) -> listOf(k, v) }.toTypedArray(),
        )
    }
}
