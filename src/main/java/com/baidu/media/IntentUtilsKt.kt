/*
 * Extension helpers that start an Intent through ActivityUtils, passing the receiver when there is
 * one and falling back to the context-free start when the receiver is null.
 */
package com.baidu.media

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.syronix.iot.tools.ActivityUtils

fun Activity?.startActivity(intent: Intent) {
    this?.run { ActivityUtils.startActivityFromActivity(this, intent, null) } ?: let { ActivityUtils.startActivityWithoutContext(intent) }
}

fun Context?.startActivityWithOptions(intent: Intent, options: Bundle?) {
    this?.run { ActivityUtils.startActivityFromContext(this, intent, options) } ?: let { ActivityUtils.startActivityWithoutContext(intent) }
}

fun Context?.startIntent(intent: Intent) {
    // A null receiver starts nothing here, because the safe call skips the whole launch.
    this?.startActivityWithOptions(intent, null)
}
