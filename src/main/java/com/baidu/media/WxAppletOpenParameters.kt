/*
 * Groups five read-only values into one record compared by value.
 */
package com.baidu.media

data class WxAppletOpenParameters(
    val userName: String,
    val path: String,
    val type: Int,
    val handlesURLScheme: Int,
    val flowPond: String
)
