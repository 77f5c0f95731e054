/*
 * Describes one item of a recursive layout tree that Gson reads from JSON with short keys, each
 * key named by its SerializedName annotation. An item holds size, padding, margin and border
 * values, colors stored as strings, text and font settings, icon placement, number styling, and an
 * image list. Child items nest through s, which lets one JSON object describe a whole tree of
 * items. Several Int fields are enum-like codes whose values are listed in the inline comments,
 * such as 0 for row in flexDirection.
 */
package com.dradenor.imp.models

import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor; Gson
 * can use it, and keys missing from the JSON then keep these defaults (for example fontSize 14,
 * textLine 1, uid -1). A key sent as JSON null still sets its property to null, which the nullable
 * types allow. As a data class, equals and copy compare and copy every property, including the
 * nested s lists.
 */
data class WItem(
    @SerializedName("c")
    val cType: Int? = 0,
    @SerializedName("bg")
    val bgColor: String? = "",
    @SerializedName("w")
    val width: Float? = 0F,
    @SerializedName("h")
    val height: Float? = 0F,
    @SerializedName("pl")
    val paddingLeft: Float? = 0F,
    @SerializedName("pr")
    val paddingRight: Float? = 0F,
    @SerializedName("br")
    val borderRadius: Float? = 0F,
    @SerializedName("u")
    val url: String? = "",
    @SerializedName("e")
    val text: String? = "",
    @SerializedName("f")
    val fontSize: Float? = 14F,
    @SerializedName("ib")
    val isBold: Int? = 0, // 0不 1加粗
    @SerializedName("o")
    val color: String? = "",
    @SerializedName("tl")
    val textLine: Int? = 1, // 文本行数
    @SerializedName("lh")
    val lineHeight: Float? = 1.0F,
    @SerializedName("jc")
    val justifyContent: Int? = 0, // 0 start 1 center 2 end spaceBetween spaceAround
    @SerializedName("fd")
    val flexDirection: Int? = 0, // 0 row
    @SerializedName("g")
    val borderWidth: Float? = 0F,
    @SerializedName("k")
    val borderColor: String? = "",
    @SerializedName("s")
    val s: List<WItem>? = null, // 子组件
    @SerializedName("ip")
    val iconPosition: Int? = 0, // 0 left 1 top 2 right 3 bottom
    @SerializedName("im")
    val iconMargin: Float? = 0F,
    @SerializedName("iw")
    val iconWidth: Float? = 0F,
    @SerializedName("ih")
    val iconHeight: Float? = 0F,
    @SerializedName("bs")
    val borderRadius4: String? = null, // 圆角
    @SerializedName("tc")
    val textColor: String? = "",
    @SerializedName("tb")
    val textIsBold: Int? = 0, // 0不 1加粗
    @SerializedName("tp")
    val textPosition: Int? = 0, // 0 flex-start 1 center 2 flex-end
    @SerializedName("tf")
    val textFontSize: Int? = 14,
    @SerializedName("nb")
    val numIsBold: Int? = 0,
    @SerializedName("nc")
    val numColor: String? = "",
    @SerializedName("nr")
    val numBgColor: String? = "",
    @SerializedName("ns")
    val numFontSize: Int? = 14,
    @SerializedName("nt")
    val numTime: Long? = null,
    @SerializedName("i")
    val icon: String? = "", // 字体图片地址
    @SerializedName("ic")
    val iconColor: String? = "", // 字体图标颜色
    @SerializedName("is")
    val iconFontSize: Float? = 14F,
    @SerializedName("id")
    val iconIsBold: Int? = 0,
    @SerializedName("sp")
    val speed: Float? = null, // 动画速度
    @SerializedName("da")
    val data: String? = null,
    @SerializedName("il")
    val imageList: List<String>? = null, // swiper 图标列表
    @SerializedName("cp")
    val closePosition: Int? = 0, // 关闭按钮位置
    @SerializedName("tt")
    val tType: Float? = 0F,
    @SerializedName("d")
    val uid: Int? = -1, // uid 唯一标识
    @SerializedName("m")
    val position: Int? = 0, // 位置 0 flex-start 1 center 2 flex-end
    @SerializedName("t")
    val top: Float? = 0F,
    @SerializedName("l")
    val left: Float? = 0F,
    @SerializedName("r")
    val right: Float? = 0F,
    @SerializedName("b")
    val bottom: Float? = 0F,
    @SerializedName("mi")
    val marginItem: Float? = 0F,
)
