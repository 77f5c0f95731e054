/*
 * The single event the coordinator emits on success, carrying the route parameters, init data and
 * prepared resources needed to open the page.
 */
package com.dradenor.yike.mvp.aioral.download

import com.dradenor.yike.mvp.aioral.model.AiOralInitData
import com.dradenor.yike.mvp.aioral.model.AiOralPreparedResources
import com.dradenor.yike.mvp.aioral.model.AiOralRouteParams

sealed class AiOralDownloadEvent {
    data class EnterAiOralPage(
        val routeParams: AiOralRouteParams,
        val initData: AiOralInitData,
        val preparedResources: AiOralPreparedResources,
    ) : AiOralDownloadEvent()
}
