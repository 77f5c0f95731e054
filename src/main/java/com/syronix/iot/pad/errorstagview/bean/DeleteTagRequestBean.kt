/*
 * Wraps a required list of string ids; @Keep stops shrinking removing it.
 */
package com.syronix.iot.pad.errorstagview.bean

import androidx.annotation.Keep

@Keep
data class DeleteTagRequestBean(
    var ids: List<String>
)
