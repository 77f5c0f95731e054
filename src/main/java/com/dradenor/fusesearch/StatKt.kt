/*
 * Wraps the statistics SDK in two helpers that reject odd-length key and value lists and send
 * empty lists to the SDK calls without arguments.
 */
@file:JvmName("StatKt")

package com.dradenor.fusesearch

import android.annotation.SuppressLint
import com.baidu.homework.common.statistics.StatisticsBase
import com.dradenor.fusesearch.utils.KtVarargCastExceptionFix
import com.dradenor.nlog.core.Constants

@SuppressLint("HomeworkNlogUtilsUsage")
fun log(event: String, vararg args: String) {
    // Arguments are key and value pairs, so an odd count such as three throws before anything is
    // logged.
    if (args.size % 2 > 0) {
        throw RuntimeException("args len ${args.size} is not even number")
    }
    if (args.isEmpty()) {
        StatisticsBase.onNlogStatEvent(event)
        return
    }

    KtVarargCastExceptionFix.onNlogStatEvent(event, args)
}


/**
 * Defaults to CLICK, and the receiver string is the event name.
 */
fun String.statistic(actionType: Constants.ActionType = Constants.ActionType.CLICK, vararg args: String) {
    if (args.size % 2 > 0) {
        throw RuntimeException("args len ${args.size} is not even number")
    }
    if (args.isEmpty()) {
        StatisticsBase.onNlogEvent(this, actionType)
        return
    }
    StatisticsBase.onNlogEvent(this, actionType, *args)
}
