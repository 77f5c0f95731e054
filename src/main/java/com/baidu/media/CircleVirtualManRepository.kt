package com.baidu.media

import com.syronix.iot.aiteacher.question.data.model.CircleDrawBody
import com.syronix.iot.aiteacher.question.data.model.CircleDrawResponse
import com.syronix.iot.aiteacher.question.data.model.ScreenInitBody
import com.syronix.iot.aiteacher.question.data.model.ScreenInitResponse
import com.syronix.iot.pad.zpvirtualman.virtualmanview.data.model.InitVirtualManBody
import com.syronix.iot.pad.zpvirtualman.virtualmanview.data.model.InitVirtualManResponse

/**
 * Server calls of the circle-question page and its virtual teacher: the page's picture (screen init), the drawn
 * circle to recognise, and the virtual-man SDK initialisation. Failures come back as [ImageResult.Failure], never thrown.
 */
interface CircleVirtualManRepository {
    suspend fun circleDraw(body: CircleDrawBody): ImageResult<CircleDrawResponse>

    suspend fun initVirtualManSdk(body: InitVirtualManBody): ImageResult<InitVirtualManResponse>

    suspend fun screenInit(body: ScreenInitBody): ImageResult<ScreenInitResponse>
}
