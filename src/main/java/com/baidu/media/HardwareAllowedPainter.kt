/*
 * A SizeFilter whose enabled state and its acceptance of any size both equal the allowHardware
 * flag given at construction.
 */
package com.baidu.media

class HardwareAllowedPainter(

    private val allowHardware: Boolean

) : SizeFilter() {

    override fun isEnabled(): Boolean {
        return allowHardware
    }

    override fun accepts(size: Size): Boolean {
        return allowHardware
    }
}
