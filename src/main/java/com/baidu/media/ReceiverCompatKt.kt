/*
 * Registers a broadcast receiver through caller-supplied functions, passing RECEIVER_EXPORTED on
 * Android 14 and later and the plain call before that.
 */
package com.baidu.media

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build

/**
 * Inline, so both register lambdas expand at the call site.
 */
inline fun registerReceiver(
    registerNormal: (BroadcastReceiver, IntentFilter) -> Intent?,
    registerWithFlag: (BroadcastReceiver, IntentFilter, Int) -> Intent?,
    receiver: BroadcastReceiver,
    filter: IntentFilter?
): Intent? {
    // A null filter registers nothing and returns null.
    if (filter == null) return null
    // Newer platforms require an explicit export flag when registering
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
        registerWithFlag(receiver, filter, Context.RECEIVER_EXPORTED)
    } else {
        registerNormal(receiver, filter)
    }
}
