package com.syronix.iot.pad.zphandwrite.data

/**
 * Stand-in for the handwriting library's rectangle of the canvas where the pen may not write
 * (x, y: top-left corner; w, h: size, in the overlay's pixels).
 */
data class AreaParams(val x: Int, val y: Int, val w: Int, val h: Int) {
    fun contains(px: Float, py: Float): Boolean = px >= x && px < x + w && py >= y && py < y + h
}
