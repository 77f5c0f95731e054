/*
 * Enumerates event kinds, each carrying a string name held in a mutable property.
 */
package com.baidu.homework.activity.web.actions.audio2.impl.event

enum class Event constructor(var eName: String) {

    INTERRUPT("interrupt"),

    INACTIVE("inactive"),

    LIMIT("limit"),

    ERROR("error"),

    MANUAL("manual"); // 手动触发

}
