/*
 * Request fields grade, subject, source and custom, each nullable.
 */
package com.syronix.iot.pad.zpvirtualman.virtualmanview.data.model

import androidx.annotation.Keep

@Keep
data class IsSupportOneOneTeachingBody(
    val grade: Int?,
    val subject: Int?,
    val source: Int?,
    val custom: String?
)
