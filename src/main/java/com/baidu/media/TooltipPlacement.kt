/*
 * Lists fifteen tooltip placement constants: a default, four sides, three AUTO_ values and seven
 * RESULT_ values.
 */
package com.baidu.media

enum class TooltipPlacement {
    DEFAULT,
    LEFT,
    RIGHT,
    TOP,
    BOTTOM,
    AUTO_HORIZONTAL,
    AUTO_VERTICAL,
    AUTO_SIDE,
    RESULT_LEFT,
    RESULT_RIGHT,
    RESULT_TOP,
    RESULT_BOTTOM,
    RESULT_HORIZONTAL,
    RESULT_VERTICAL,
    RESULT_SIDE
}
