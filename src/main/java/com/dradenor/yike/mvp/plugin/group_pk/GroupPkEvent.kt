/*
 * Sends one fixed named event to the stat logger when the group PK page is clicked.
 */
package com.dradenor.yike.mvp.plugin.group_pk

import com.baidu.media.NamedValue
import com.baidu.media.StatLogger

object GroupPkEvent {

    private val EVENT_COLLAPSE_CLICK = NamedValue(
        "分组PK页面_点击",
        "KCS_001"
    )

    fun statCollapseClick() {
        StatLogger.onEvent(EVENT_COLLAPSE_CLICK)
    }
}
