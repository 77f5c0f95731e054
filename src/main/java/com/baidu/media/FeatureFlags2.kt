/*
 * Holds a global enabled flag, false by default, settable only inside this object.
 */
package com.baidu.media

object FeatureFlags2 {
    var enabled: Boolean = false
        private set
}
