/*
 * Wraps the child list; Gson reads it from child_list or childList.
 */
package com.syronix.iot.pad.account

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ChildInfo(
    @SerializedName("child_list", alternate = ["childList"])
    val childList: List<Child>?
)
