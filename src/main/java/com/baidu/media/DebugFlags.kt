/*
 * Holds one process-wide mutable flag, false until some code sets it.
 */
package com.baidu.media

object DebugFlags {
    var enabled: Boolean = false
}
