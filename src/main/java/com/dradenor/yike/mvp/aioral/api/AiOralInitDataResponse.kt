/*
 * Holds the init payload: software and resource package lists, each empty by default, plus
 * optional oral data.
 */
package com.dradenor.yike.mvp.aioral.api

data class AiOralInitDataResponse(
    val softwarePackageList: List<AiOralInitResourcePackageResponse> = emptyList(),
    val resourcePackageList: List<AiOralInitResourcePackageResponse> = emptyList(),
    val oralData: AiOralInitOralDataResponse? = null
)
