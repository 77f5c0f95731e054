package com.dradenor.doraemon.common.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 通用的数据结构用于传输
 */
data class CommonParams(
    @SerializedName(value = "globalData") val globalData: GlobalData,
    @SerializedName(value = "name") val name: String,
    @SerializedName(value = "t") val t: Int
) : Serializable
