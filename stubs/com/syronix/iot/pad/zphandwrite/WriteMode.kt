package com.syronix.iot.pad.zphandwrite

/**
 * Stand-in for the handwriting library's write-mode marker (the maker's separate drawing library is
 * not available). Marks Int values that are one of CustomDrawLayout's write modes:
 * 1 = write (strokes are drawn), 2 = erase (touched strokes are removed), anything else = touches
 * are not taken by the canvas.
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.PROPERTY, AnnotationTarget.FUNCTION)
annotation class WriteMode
