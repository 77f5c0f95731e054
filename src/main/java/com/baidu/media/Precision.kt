/*
 * Lists three precision modes: EXACT, INEXACT and AUTOMATIC.
 */
package com.baidu.media

enum class Precision {
    EXACT,
    INEXACT,
    AUTOMATIC
}
