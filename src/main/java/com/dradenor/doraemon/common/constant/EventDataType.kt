/*
 * Each constant pairs an event with a camelCase string identifier, covering page, click, view and
 * request events.
 */
package com.dradenor.doraemon.common.constant

/**
 * 本地预设的埋点事件标识
 */
class EventDataType {
    companion object {
        const val EVENT_TYPE_PAGE_IN = "pageIn"
        const val EVENT_TYPE_PAGE_OUT = "pageOut"
        const val EVENT_TYPE_CLICK = "click"
        const val EVENT_TYPE_VIEW_SHOW = "viewShow"
        const val EVENT_TYPE_VIEW_HIDE = "viewHide"
        /**
         * Request events are split into three separate identifiers for start, success and failure.
         */
        const val EVENT_TYPE_REQ_START = "reqStart"
        const val EVENT_TYPE_REQ_SUCC = "reqSucc"
        const val EVENT_TYPE_REQ_FAIL = "reqFail"
        const val EVENT_TYPE_CREATE_PAGE = "createPage"
        const val EVENT_TYPE_DESTROY_PAGE = "destroyPage"
    }
}
