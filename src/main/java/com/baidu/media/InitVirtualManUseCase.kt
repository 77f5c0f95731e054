/*
 * Wraps the source value in an init request body and passes it to the repository's SDK init call,
 * returning that result unchanged.
 */
package com.baidu.media

import com.syronix.iot.pad.zpvirtualman.virtualmanview.data.model.InitVirtualManBody
import com.syronix.iot.pad.zpvirtualman.virtualmanview.data.model.InitVirtualManResponse

class InitVirtualManUseCase(
    private val repository: CircleVirtualManRepositoryImpl
) {
    suspend operator fun invoke(source: Int): ImageResult<InitVirtualManResponse> {
        val param = InitVirtualManBody(source)
        return repository.initVirtualManSdk(param)
    }
}
