@file:JvmName("LogDExt")

package com.baidu.media

import android.util.Log

/** A debug line under [tag]. */
fun logD(tag: String, msg: String) {
    Log.d(tag, msg)
}
