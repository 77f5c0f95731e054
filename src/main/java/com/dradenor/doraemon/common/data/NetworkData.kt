/*
 * Holds uri, req and res text plus Long st and et under short Gson keys; all are nullable, and
 * EventData gets six nulls.
 */
package com.dradenor.doraemon.common.data

import com.google.gson.annotations.SerializedName

data class NetworkData(
    @SerializedName("uri")
    var uri: String?,
    @SerializedName("st")
    var st: Long?,
    @SerializedName("req")
    var req: String?,
    @SerializedName("et")
    var et: Long?,
    @SerializedName("res")
    var res: String?
) : EventData(null, null, null, null, null, null)
