package com.dradenor.doraemon.common.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The global key/values sent with every tracker event (see ZybTracker.putGlobalDataMap).
 */
data class GlobalData(
    @SerializedName(value = "data") val data: Map<String, String>?
) : Serializable
