/*
 * Thin wrapper that sends info messages to a CommonLog logger tagged LauncherLog.
 */
package com.dradenor.doraemon.tracker.dot

import com.baidu.homework.common.log.CommonLog

object LauncherLog {
    private val log = CommonLog.getLog("LauncherLog")

    fun i(msg: String) {
        log.i(msg)
    }
}
