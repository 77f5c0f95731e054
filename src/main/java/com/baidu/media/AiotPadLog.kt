@file:JvmName("AiotPadLog")

package com.baidu.media

import android.util.Log

/** Info line of the pad (AIOT) modules, under the given tag; a null message logs as "null". */
fun AIOT_PAD_LOG_I(tag: String, msg: String?) {
    Log.i(tag, msg ?: "null")
}
