/*
 * Declares one operation that turns route parameters, a question id and packages into prepared
 * resources, with null standing for failure.
 */
package com.dradenor.yike.mvp.aioral.download

import com.dradenor.yike.mvp.aioral.model.AiOralPreparedResources
import com.dradenor.yike.mvp.aioral.model.AiOralResourcePackage
import com.dradenor.yike.mvp.aioral.model.AiOralRouteParams

internal interface AiOralResourceDownloader {
    fun prepare(
        routeParams: AiOralRouteParams,
        questionId: String,
        packages: List<AiOralResourcePackage>
    ): AiOralPreparedResources?
}
