package com.syronix.iot.pad.zphandwrite.config

import android.graphics.Color

/**
 * Part of the stand-in for the handwriting library: the pen panel settings the page sets through
 * the low-latency canvas actions. toolType: 1 pen, 2/3 eraser kinds; defaultEraserMode follows the
 * eraser kind; writeMode is the page's write mode (0 = unset).
 */
data class PanelToolConfig(
    val color: Int = Color.BLACK,
    val width: Float = 4f,
    val toolType: Int = 1,
    val defaultEraserMode: Int = 1,
    val eraserWidth: Float = 20f,
    val writeMode: Int = 0
)
