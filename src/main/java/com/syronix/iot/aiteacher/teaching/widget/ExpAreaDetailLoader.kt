/*
 * Builds detail models for the search result's expAreas from the page's current bitmap and the
 * given ratio, and returns them without attaching them to the page.
 */
package com.syronix.iot.aiteacher.teaching.widget

import com.dradenor.fusesearch.search.model.FuseDetailModel
import com.dradenor.fusesearch.search.model.FuseSearchResult
import com.dradenor.fusesearch.utils.FuseAreaUtil

/**
 * @description 扩展区域详情加载器 仅构建解析结果 未装载到page中
 */
class ExpAreaDetailLoader(private val page: FuseResultPage, private val ratio: Float) {
    fun load(): List<FuseDetailModel>? = try {
        // A null searchResult or expAreas makes the cast throw, which ends in the catch below.
        FuseAreaUtil.getDetailData(
            page.searchResult?.expAreas as MutableList<FuseSearchResult.ExpAreasItem>,
            page.mImageView.bitmap,
            ratio,
            page.searchResult?.sid ?: "",
            page.searchResult?.imgUrl ?: "",
            page.searchResult?.rotateAngle,
            page.searchResult?.courseId
        )
    } catch (ignore: Throwable) {
        // Every Throwable becomes null, so callers must treat null as a failed build.
        null
    }
}
