/*
 * Base class for listeners that receive statistics events. Unless patched, onSendEvent does
 * nothing, so subclasses override it to get each event's name, type, query map and key-value map.
 */
package com.baidu.homework.common.statistics

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.doraemon.common.constant.EventType

/**
 * 事件监听器
 */
open class EventListener {

    open fun onSendEvent(name: String, type: EventType, queries: Map<String, Any?>, kvs: Map<String, Any?>) {
        if (PatchProxy.proxy((arrayOf<Any?>(name, type, queries, kvs)), this, changeQuickRedirect, false, 8469, arrayOf<Class<*>>(String::class.java, EventType::class.java, Map::class.java, Map::class.java), Void.TYPE).isSupported) {
            return
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
