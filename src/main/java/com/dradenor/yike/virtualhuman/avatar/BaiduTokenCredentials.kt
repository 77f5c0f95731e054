/*
 * An immutable pair of the ak and sk strings, compared by both values.
 */
package com.dradenor.yike.virtualhuman.avatar

data class BaiduTokenCredentials(
    val ak: String,
    val sk: String,
)
