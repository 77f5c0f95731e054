/*
 * Sends the button's show and click statistics to StatLogger; each event pairs a label with a code
 * under the default category.
 */
package com.dradenor.yike.mvp.plugin.iamready

import com.baidu.media.NamedValue
import com.baidu.media.StatLogger

object IAmReadyEvent {
    private val EVENT_SHOW = NamedValue("我想好了按钮展现", "KCS_002", StatLogger.DEFAULT_CATEGORY)
    private val EVENT_CLICK = NamedValue("我想好了按钮点击", "KCS_003", StatLogger.DEFAULT_CATEGORY)

    fun statShow() {
        StatLogger.report(EVENT_SHOW)
    }

    fun statClick() {
        StatLogger.report(EVENT_CLICK)
    }
}
