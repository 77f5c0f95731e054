/*
 * Every field has a default, so a no-argument constructor is also generated.
 */
package com.syronix.iot.pad.errorstagview.bean

import androidx.annotation.Keep

@Keep
data class ItemTagBean(
    var id: String = "",
    var tagType: String = "",
    var tagValue: String = "",
    var itemType: Int = 0
)
