/*
 * Maps a JSON header's status Code and Message plus its request, session and dialog IDs. Those IDs
 * stay null when absent.
 */
package com.tencent.virtualman.data

import com.google.gson.annotations.SerializedName

data class Header(
    @SerializedName("Code")
    var Code: Int = 0,
    @SerializedName("Message")
    var Message: String = "",
    @SerializedName("RequestID")
    var RequestID: String? = null,
    @SerializedName("SessionID")
    var SessionID: String? = null,
    @SerializedName("DialogID")
    var DialogID: String? = null
)
