package com.dradenor.imp.home.dynamic

/**
 * The factory rejects data whose dyTplData is null or empty.
 */
data class DynamicViewData(
    var psId: String = "", // 广告ID
    var pvId: String? = null, // 展现ID
    var crtvid: String? = null, // 创意ID
    var adurl: String? = null, // 点击跳转地址
    var dyTplData: String? = "", // 动态化模板数据
    var rdPostUrl: List<String>? = null, // 展现的上报地址
    var thirdclickurl: List<String>? = null, // 点击的上报地址
) {
}
