/*
 * Adds a logging extension to event-id strings: it checks that extra arguments pair up as keys and
 * values, then forwards the id and pairs to StatisticsBase.
 */
@file:JvmName("IMPointKt")

package com.dradenor.imp.home.statistics

import com.baidu.homework.common.statistics.StatisticsBase
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * JvmField exposes this as a static field of the IMPointKt class.
 */
@JvmField
var changeQuickRedirect: ChangeQuickRedirect? = null

/**
 * Logs this event id; [args] are key/value pairs and must be of even length.
 */
fun String.log(vararg args: String) {
    // When changeQuickRedirect handles this call, all of the checking and logging below is
    // skipped.
    val should = PatchProxy.proxy(
        arrayOf(this, args),
        null,
        changeQuickRedirect,
        true,
        52017,
        arrayOf(String::class.java, Array<String>::class.java),
        Void.TYPE
    )
    if (should.isSupported) {
        return
    }
    // Odd counts throw before anything is logged; for example three arguments give "args len 3 is
    // not even number".
    if (args.size % 2 > 0) {
        throw RuntimeException("args len " + args.size + " is not even number")
    }
    if (args.size == 0) {
        StatisticsBase.onNlogStatEvent(this)
    } else {
        StatisticsBase.onNlogStatEvent(this, *args)
    }
}
