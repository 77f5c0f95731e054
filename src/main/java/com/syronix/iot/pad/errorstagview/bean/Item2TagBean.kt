/*
 * Pairs a required string id with a name; neither has a default.
 */
package com.syronix.iot.pad.errorstagview.bean

import androidx.annotation.Keep

@Keep
data class Item2TagBean(
    var id: String,
    var name: String
)
