/*
 * Report URL plus route params passed to the navigator's launcher; a blank URL throws
 * IllegalArgumentException.
 */
package com.dradenor.yike.mvp.aioral.navigation

import com.dradenor.yike.mvp.aioral.model.AiOralRouteParams

data class AiOralReportLaunchRequest(
    val reportUrl: String,
    val routeParams: AiOralRouteParams
) {
    init {
        require(!reportUrl.isBlank()) { "reportUrl must not be blank" }
    }
}
