/*
 * Bundles one page's settings, including slice videos to preload, into a single Serializable
 * value.
 */
package com.dradenor.yike.ai.teaching.data

import com.dradenor.yike.ai.teaching.service.SliceVideoInfo
import java.io.Serializable

/**
 * 页面配置
 */
data class PageConfig(
    val url: String = "",
    val stage: String = "",
    val index: String = "",
    val preloadList: List<SliceVideoInfo>,
    val bootConfig: String,
    val questionConfig: String,
    val extraConfig: String = ""
) : Serializable {

    /**
     * Leaves bootConfig and questionConfig out of the text; the generated equals and hashCode
     * still include them.
     */
    override fun toString(): String {
        return "PageConfig(url='$url', stage='$stage', index='$index', preloadList=$preloadList, extraConfig='$extraConfig')"
    }
}
