/*
 * Puts the top-level monitorLog and its redirect field on a class named MonitorStatKt, so Java
 * callers reach them as static members of that class.
 */
@file:JvmName("MonitorStatKt")

package com.dradenor.fusesearch

import com.baidu.homework.common.statistics.StatisticsBase
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.fusesearch.utils.KtVarargCastExceptionFix

@JvmField
var changeQuickRedirect: ChangeQuickRedirect? = null

/**
 * 上报统计事件，args 须为成对的键值
 */
fun monitorLog(event: String, vararg args: String) {
    if (PatchProxy.proxy(arrayOf(event, args), null, changeQuickRedirect, true, 48045, arrayOf(String::class.java, Array<String>::class.java), Void.TYPE).isSupported) return
    // Arguments must come as key and value pairs, so an odd count throws before anything is
    // logged; for example, three args gives 3 % 2 = 1.
    if (args.size % 2 > 0) {
        throw RuntimeException("args len ${args.size} is not even number")
    }
    if (args.isEmpty()) {
        StatisticsBase.onNlogStatEvent(event)
    } else {
        KtVarargCastExceptionFix.onNlogStatEvent(event,args)
    }
}
