/*
 * Holds a single JSON flag, AlphaChannelEnable, which is false by default.
 */
package com.tencent.virtualman.data

import com.google.gson.annotations.SerializedName

data class ExtraInfo(
    @SerializedName("AlphaChannelEnable")
    var alphaChannelEnable: Boolean = false
)
