/*
 * LogTimer holds a business name, a task start time and an interval, and defines equals, hashCode
 * and toString over all three fields. bizName and taskStartTime can be read from outside but set
 * only inside the class. Each of the three methods first asks PatchProxy.proxy; when it reports
 * the call as supported, its result is returned instead of the field-based one.
 */
package com.baidu.media

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

public class LogTimer {
    public var bizName: String? = null
        private set
    public var taskStartTime: Long = 0
        private set
    private var intervalMillis: Long = 0

    override public fun equals(other: Any?): Boolean {
        // The proxied result, when supported, replaces the whole comparison below.
        val result = PatchProxy.proxy(arrayOf<Any?>(other), this, LogTimer.changeQuickRedirect, false, 23239, arrayOf<Class<*>>(Any::class.java), Boolean::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Boolean
        }
        if (this === other) {
            return true
        }
        if (other !is LogTimer) {
            return false
        }
        // Fields are compared in the same order hashCode combines them, so equal objects always
        // hash alike.
        if (bizName != other.bizName) {
            return false
        }
        if (taskStartTime != other.taskStartTime) {
            return false
        }
        return intervalMillis == other.intervalMillis
    }

    override public fun hashCode(): Int {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 23238, arrayOf<Class<*>>(), Int::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Int
        }
        // Combines bizName, start and interval with the usual 31 multiplier, in that order.
        // A null bizName contributes 0.
        return (31 * (31 * (bizName?.hashCode() ?: 0) + (taskStartTime.hashCode())) + intervalMillis.hashCode())
    }

    override public fun toString(): String {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 23237, arrayOf<Class<*>>(), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        // Prints all three fields, including the private interval.
        return "LogTimer(bizName=$bizName, taskStartTime=$taskStartTime, intervalMillis=$intervalMillis)"
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
