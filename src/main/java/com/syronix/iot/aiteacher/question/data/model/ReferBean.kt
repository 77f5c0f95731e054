/*
 * Holds an optional list of LineBean references.
 */
package com.syronix.iot.aiteacher.question.data.model

import androidx.annotation.Keep

@Keep
data class ReferBean(
    val line: List<LineBean>?,
) {
    /**
     * Integer codes 1 and 2 for circle and line types.
     */
    companion object {
        const val TYPE_CIRCLE = 1

        const val TYPE_LINE = 2
    }
}
