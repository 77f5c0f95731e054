/*
 * Each call of the lambda builds a new RedClientCore from RedClientHelper's app context and task
 * queue.
 */
package com.syronix.iot.pad.red.client

import com.baidu.media.RedClientCore

val ClientProvider = { createClient() }

private fun createClient(): RedClientCore {
    val context = RedClientHelper.appContext
    val taskQueue = RedClientHelper.taskQueue
    return RedClientCore(context, taskQueue)
}
