package com.syronix.iot.aiteacher.question.domain.model

import com.baidu.media.FetchResult
import com.syronix.iot.pad.zpvirtualman.virtualmanview.data.model.InitVirtualManResponse

/**
 * State of the circle-question page: the result of sending its picture (screen init: Idle, then Loading once the
 * chat is started, or Failure) and the virtual-man SDK config once it is known.
 */
internal data class CircleVirtualManPageViewState(
    val screenInitResult: FetchResult = FetchResult.Idle,
    val initVirtualManResponse: InitVirtualManResponse? = null
)
