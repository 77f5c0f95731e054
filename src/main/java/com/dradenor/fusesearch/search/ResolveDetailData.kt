/*
 * Builds the detail data for the page's search result at a given scale.
 */
package com.dradenor.fusesearch.search

import com.dradenor.fusesearch.search.model.FuseSearchResult
import com.dradenor.fusesearch.utils.FuseAreaUtil

/**
 * Any failure, including a null expAreas failing the cast, is caught and yields null.
 */
fun FuseResultPage.resolveDetailData(scale: Float) = kotlin.runCatching {
    FuseAreaUtil.getDetailData(
        searchResult?.expAreas as MutableList<FuseSearchResult.ExpAreasItem>,
        mImageView.bitmap,
        scale,
        searchResult?.sid ?: "",
        searchResult?.imgUrl ?: "",
        searchResult?.rotateAngle,
        searchResult?.courseId,
    )
}.getOrNull()
