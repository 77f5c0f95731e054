package com.dradenor.imp.models

import com.google.gson.annotations.SerializedName

/**
 *
 * imp服务端数据对象：
 */
data class HImpInfo(
    @SerializedName("P") val p1: String?,
    @SerializedName("Q") val p2: String?,
    @SerializedName("X") val s1: String?,
    @SerializedName("Y") val s2: String?,
    @SerializedName("ar") val aspectRatio: Double,
    /**
     * 背景色
     */
    @SerializedName("bg") val bgColor: String?,
    /**
     * 圆角
     */
    @SerializedName("br") val borderRadius: Float?,
    /**
     * 高
     */
    @SerializedName("h") val height: Float?,
    @SerializedName("tt") val tType: Int?,
    /**
     * 元素列表
     */
    @SerializedName("s") val cList: List<WItem>?,
    /**
     * 事件映射列表
     */
    @SerializedName("ta") val tAction: List<ActionItem>?,
)
