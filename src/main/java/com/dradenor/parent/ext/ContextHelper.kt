/*
 * Holds a Handler bound to the main looper, plus that looper's thread.
 */
package com.dradenor.parent.ext

import android.os.Handler
import android.os.Looper

public object ContextHelper {
    val handler: Handler = Handler(Looper.getMainLooper())
    val mainThread : Thread = Looper.getMainLooper().thread

}
