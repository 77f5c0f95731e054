/*
 * Pairs a reply's Header and Payload, each preset to a fresh instance.
 */
package com.tencent.virtualman.data

import com.google.gson.annotations.SerializedName

data class ResponseData(
    @SerializedName("Header")
    var Header: Header? = Header(),
    @SerializedName("Payload")
    var Payload: Payload? = Payload()
)
