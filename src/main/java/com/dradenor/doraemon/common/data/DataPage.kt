package com.dradenor.doraemon.common.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList
import java.util.LinkedHashMap

/**
 * 一个页面的数据池
 */
data class DataPage(
    @SerializedName(value = "pid") val pid: String?,
    @SerializedName(value = "st") var st: Long?,
    @SerializedName(value = "et") var et: Long?,
    @SerializedName(value = "contexts") var contexts: ContextsDataPool?,
    @SerializedName(value = "events") var events: LinkedHashMap<String, LinkedHashMap<String, ArrayList<EventData>>>?,
    @SerializedName(value = "networks") var networks: LinkedHashMap<String, ArrayList<NetworkData>>?

) : Serializable
