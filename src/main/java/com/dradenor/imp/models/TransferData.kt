/*
 * Holds mutable string fields and one flag for a page jump; being Serializable, the object can be
 * written and restored whole.
 */
package com.dradenor.imp.models

import java.io.Serializable

/**
 * Every property has a default, so a no-argument call gives empty strings and false; only gradeId
 * refuses null.
 */
data class TransferData(

    /**
     * 详情页内容
     */
    var pageContent: String? = "",

    /**
     * 埋点来源
     */
    var flowPond: String? = "",

    /**
     * 省份
     */
    var prov: String? = "",

    /**
     * 最后一个非浏览记录的页面
     */
    var lastFrom: String? = "",

    /**
     * 活动地址
     */
    var h5Url: String? = "",

    /**
     * 扩展字段
     */
    var extData: String? = "",

    /**
     * 年级id
     */
    var gradeId: String = "",

    /**
     * pageVersion
     */
    var pageVersion: String? = "",

    /**
     *  跳转的页面是否是站内
     */
    var innerJump: Boolean = false,

    /**
     * 广告位ID
     */
    var adId: String? = ""

) : Serializable
