/*
 * Holds one string total, empty by default, without data-class equality.
 */
package com.syronix.iot.pad.errorstagview.bean

import androidx.annotation.Keep

@Keep
class DeleteTagRespBean (
    var total: String = ""
)
