/*
 * Converts flags to and from integer JSON values: true writes 1, false writes 0.
 */
package com.syronix.iot.tools.jsonadapter

import com.baidu.media.MethodMarker
import com.baidu.media.RuntimeMethodMarker

class BooleanAdapter {

    @RuntimeMethodMarker
    fun formJson(`val`: Int): Boolean {
        // Only 1 reads as true; 2 or -1 read as false.
        return `val` == 1
    }

    @MethodMarker
    fun toJson(value: Boolean): Int {
        return if (value) {
            1
        } else {
            0
        }
    }
}
