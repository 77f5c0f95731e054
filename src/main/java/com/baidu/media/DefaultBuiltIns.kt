/*
 * Supplies a BuiltIns backed by a LockedStorageManager, plus a shared Default instance built with
 * the flag left true.
 */
package com.baidu.media

class DefaultBuiltIns(isAdditionalBuiltInsFromClasspath: Boolean = true) :
    BuiltIns(LockedStorageManager("DefaultBuiltIns")) {
    companion object {
        @JvmStatic
        val Default = DefaultBuiltIns()
    }

    init {
        if (isAdditionalBuiltInsFromClasspath) {
            customInitialize(false)
        }
    }
}
