package com.dradenor.doraemon.common.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 上下文数据
 * 如果有上下文的数据,存储在这下面，没有数据则存空
 */
data class ContextsDataPool(
    @SerializedName(value = "key") val key: String?
) : Serializable
